/*
 * Client end of a one-request exchange: it connects when constructed, sends one serialized object,
 * reads one object back, then closes. Each send and each read builds a fresh object stream on the
 * socket, to match the server, which does the same for each message.
 */
package galvavex;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Vector;
import java.net.Socket;

public class Cliente 

{
	private Socket cliente = null;
        
        
  public Cliente(String maquina,int puerto)
  {
   try
   {
     // If connecting fails, only a message is printed and the socket stays null, so a later
     // enviar, recibir or cerrar throws NullPointerException.
     cliente = new Socket(maquina,puerto );
   }
   catch(Exception ex)
   {
     System.out.print("cliente:error al conectar:cliente");   
   }    
  }
  
  
		
		public Object recibir() throws Exception
		{ 
		ObjectInputStream in = crearEntrada(); // Capturamos el flujo de entrada
				return in.readObject( );                                            // Leemos el dato como un objeto
			}

		private ObjectInputStream crearEntrada() throws IOException
		{
			return new ObjectInputStream(cliente.getInputStream( ))
			{
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					String nombre = desc.getName();
					// Vector's serialized form carries its elements in an Object[] array, so that
					// name is admitted along with Vector and String.
					if (!nombre.equals(Vector.class.getName())
						&& !nombre.equals(Object[].class.getName())
						&& !nombre.equals(String.class.getName()))
					{
						throw new InvalidClassException(nombre, "tipo no admitido");
					}
					return super.resolveClass(desc);
				}
			};
		}

		public void enviar(Object dato) throws Exception
		{
			 ObjectOutputStream out = new ObjectOutputStream(cliente.getOutputStream());// Capturamos
																						// el flujo de salida										
			 out.writeObject(dato);   // Enviamos el dato
			 out.flush();
			}

		public void cerrar() throws Exception
		{
			cliente.close();
		}
} //Cliente
