/*
 * Links the applet, the current Escenario and the ranking source: the interface calls in to start
 * a game or pass on clicks, and Juego writes the score and messages back. pintarTablero and click
 * handling do nothing until empezarPartida has made a board.
 */
package galvavex;

import java.awt.Graphics;

import javax.swing.JList;

public class Juego 

{
private CapaDatos capaDatos=null;
private Escenario mitablero=null;
private InterfazUsuario interfazUsuario=null;

public Juego(InterfazUsuario interfazUsuario)
 {
   this.interfazUsuario = interfazUsuario;
   capaDatos = new CapaDatos(this);
 }

public void ConocerRanking()
 {
   JList listaRankings = interfazUsuario.getRankingList();
   listaRankings.setListData(capaDatos.getRanking("RANKING"));
 }  
 
public boolean aceptaJugador(String jugador)
{
 // Only a changed, non-empty nick is accepted; each refusal shows a message and falls through to
 // false.
 if(!jugador.equals("Introduce Aquí tu Apodo"))
  {
   if(jugador.equals(""))
   {
    interfazUsuario.mostrarMensaje(": TU NICK ES NULO, INTRODUCE TU NICK");
   }
   else
    {
     return true;
    }    
  }
 else
  {
    interfazUsuario.mostrarMensaje(": TU NICK NO ES VALIDO, INTRODUCE UN NICK CORRECTO");
  }
 return false; 
}

public void empezarPartida()
{
  mitablero = new Escenario(interfazUsuario.getMesa());
  mitablero.generar();
  mitablero.representar();
}

public void pintarTablero(Graphics g)
{
  if (mitablero != null)
   {
     mitablero.representar(g);
   }
}

public void ControlaPulsacionSobreTablero(int coordenadaX, int coordenadaY)
{
  // A click before the first game finds no board yet.
  if (mitablero == null)
   {
     return;
   }
  mitablero.controlaBloques(coordenadaX,coordenadaY);
  interfazUsuario.setPuntuacion(String.valueOf(mitablero.damePuntos()));
  if (mitablero.finDeJuego())
   {
     interfazUsuario.mostrarMensaje(":HAS TERMINADO LA PARTIDA");
     // The bonus goes only to the displayed score, which is read back from the label; e.g. 300
     // points at 90% cleared shows 925.
     interfazUsuario.setPuntuacion(String.valueOf(mitablero.getBonus() + Integer.parseInt(interfazUsuario.getPuntuacion())));
     interfazUsuario.retiraLaMesa();
   }
  
}// ControlaPulsación

} //Juego
