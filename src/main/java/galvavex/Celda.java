/*
 * Holds one board square: its colour, its column and row, and a state string where anything but
 * "normal" means erased. Escenario builds the grid from these, recolours and moves them, and each
 * cell draws itself as a 34-pixel square on a 35-pixel step.
 */
package galvavex;

import java.awt.Color;
import java.awt.Graphics;

public class Celda 

{
	public Color color;  //color de la celda
	public int coordenadaX;  //coordenada x
	public int coordenadaY;  //coordenada y 
	public String estado = "normal";
	
	
		public Celda(Color color,int X,int Y)
		{
			this.color = color;
			coordenadaX = X;
			coordenadaY = Y;
		}
                public Celda (int X,int Y)
                {
                   // Rounding random()*10 gives 0..10, and %5 folds that to 0..4, so every value
                   // picks one of the five plain colours; e.g. 0.73 gives 7, then 2, which is
                   // yellow.
                   int colorAleatorio = ((int)Math.round(Math.random()*10))%5;
                switch(colorAleatorio)
					{
						case 0:color = Color.green;break;
						case 1:color = Color.magenta;break;
						case 2:color = Color.yellow;break;
						case 3:color = Color.blue;break;
						case 4:color = Color.red;break;
					}
                coordenadaX = X;
                coordenadaY = Y;
                }
		  
		public void pintar(Graphics g)	
		{
		g.setColor(color);
		// The 35-pixel step is one pixel larger than the 34-pixel square, so a gap shows between
		// cells.
		g.fillRoundRect(coordenadaX*35,coordenadaY*35,34,34,2,2);
		}
        //Metodos de acceso a valores
        public String getEstado()
        {
         return estado;
        }

        public void setEstado(String estado)
        {
         this.estado = estado;
        }
	
        public Color getColor()
        {
         return color;
        }

        public void setColor(Color color)
        {
         this.color = color;
        }
        
        //Metodo que indica si la celda ha sido borrada
        
        public boolean borrada()
        {
         if(estado.equals("normal"))
          {
            return false;
          }
         else
          {
           return true;
          }
        
        }
	//Metodo que indica si la celda es comodin
        public boolean esComodin() {
		return color.equals(Color.black);
	}
         public static Color dameColorAleatorio()
            {
              // The %6 here yields 0..5, so unlike the random constructor this can return black,
              // the wildcard colour.
              int colorAleatorio = ((int)Math.round(Math.random()*10))%6;
                    switch(colorAleatorio)
					{
						case 0:return Color.green;
						case 1:return Color.magenta;
						case 2:return Color.yellow;
						case 3:return Color.blue;
						case 4:return Color.red;
                                                case 5:return Color.black;
						default:return Color.white;
					}
           }

        public void borrate(Graphics g)
         {
          // Erasing also paints the dark grey square at once on the given Graphics, before any
          // full redraw.
          estado = "borrada";
          color = Color.darkGray;
          g.setColor(color);
          g.fillRoundRect(coordenadaX*35,coordenadaY*35,34,34,2,2);
          
         }  
} //Celda
