/*
 * Ranking server: it binds the request port, then loops forever accepting connections and hands
 * each one to a ProcesarCliente on its own thread, so a slow client does not hold up the next
 * accept.
 */
package galvavex;

import java.net.ServerSocket;
import java.net.Socket;

public class Servidor 

{
/**
 * CapaDatos connects the game's Cliente to this port.
 */
final static int PUERTO_PETICIONES = 6788; 

public static void main (String arg[])
 {
  Servidor servidor=new Servidor();
 	servidor.LanzaServidor();
 }

public void LanzaServidor()
{
 ServerSocket socketPeticiones=null;
 Socket socketServicio=null;
 
 int error=0;
	
  
 try
  {
    socketPeticiones=new ServerSocket(PUERTO_PETICIONES);
  }
 catch(Exception e)
  {
    System.out.println("Servidor: No puedo conectarme a ese puerto");
    // A failed bind skips the loop, so the method returns and main ends.
    error=-1;
  }

 if(error==0)
 { 
    while(true)
    {
      try
       {
       	System.out.println("esperando peticiones");
         socketServicio=socketPeticiones.accept();
       }
      catch(Exception e)
       {
         System.out.println("error en la peticion");
         // A failed accept is logged and the server keeps listening.
         continue;
        }   
     System.out.println("Recibida Peticion de"+socketServicio.getInetAddress());
          
     ProcesarCliente procesadorDelCliente=new ProcesarCliente(socketServicio);  
     Thread hijo=new Thread(procesadorDelCliente);
     hijo.start();
    } //while


   } //if
  } //LanzaServidor

}//Servidor
