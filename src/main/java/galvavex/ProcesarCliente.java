package galvavex;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.Socket;
import java.util.Vector;

public class ProcesarCliente implements Runnable 

 {
 /*este objete  tratar los mensajes enviados por un solo Usuario cliente*/

 private Socket cliente=null;
 private ObjectOutputStream out=null;

 public ProcesarCliente(Socket cliente)
   {
     this.cliente=cliente;
   }

 /**
  * Handles one request per connection: a String in, a Vector out.
  */
 public void run()
  {
    Vector vectorRanking=new Vector();
	 
    // Any failure, including a request that is not a String, ends the exchange with no reply.
    try 
	 {
		 String informacion = null;
		 System.out.println("Procesando");
       informacion = (String)recibir();//vamos a ver lo que nos pide
       // Any other request still gets a reply, an empty Vector.
       if(informacion.equals("RANKING"))
		        {
		         vectorRanking.addElement("Jugon77");
                 vectorRanking.addElement("pepito");
                 vectorRanking.addElement("pakito");
                 vectorRanking.addElement("Anita");
		        }		        

        System.out.println(informacion);
        enviar(vectorRanking);
	  }
    catch(Exception ex)
	  {
	   //error en la comunicacion con el cliente
	 	  
	  }
    finally
	  {
	   // Every exchange ends by closing the connection, with or without a reply.
	   try { cliente.close(); } catch(IOException ex) {}
	  }
       
	  
  }

 public Object recibir() throws Exception
         { 
			 System.out.println("esperando aver k me envia el cliente");
        ObjectInputStream in = crearEntrada(); // Capturamos el flujo de entrada
           return in.readObject( );                                            // Leemos el dato como un objeto
           }

 private ObjectInputStream crearEntrada() throws IOException
         {
           return new ObjectInputStream(cliente.getInputStream( ))
            {
              protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
               {
                 // Any class descriptor other than String is refused, so nothing else can be built
                 // from the request.
                 if (!String.class.getName().equals(desc.getName()))
                  {
                    throw new InvalidClassException(desc.getName(), "tipo no admitido");
                  }
                 return super.resolveClass(desc);
               }
            };
         }

 public void enviar(Object dato) throws Exception
          {

            // A new stream per message, matching the client, which reads each reply with a new
            // stream.
            ObjectOutputStream out = new ObjectOutputStream(cliente.getOutputStream());// Capturamos el flujo de salida
           out.writeObject(dato);   // Enviamos el dato
               out.flush();            // Forzamos el envio del buffer
           }

} //ProcesarCliente
