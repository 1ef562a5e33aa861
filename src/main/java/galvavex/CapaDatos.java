package galvavex;

import java.util.Vector;

public class CapaDatos 

{
  private Juego juego = null;
  
  public CapaDatos(Juego juego)
  {
   this.juego = juego;
  }
  
  /**
   * Any connection or read failure is swallowed, so callers then get an empty Vector. The
   * connection is closed either way.
   */
  public Vector getRanking(String peticion)
   {
   
   Vector vectorRanking=new Vector();
   Cliente cliente=new Cliente("localhost",Servidor.PUERTO_PETICIONES);
   
    try
     {
       cliente.enviar(peticion);
       vectorRanking = (Vector)cliente.recibir();
   	       
     } 
    catch(Exception ex) {}  
    finally
     {
       try { cliente.cerrar(); } catch(Exception ex) {}
     }
    
   return vectorRanking;
   
   }//get Ranking
}//CapaDatos
