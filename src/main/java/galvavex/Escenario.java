/*
 * Runs the block-clearing board: a 14-column by 9-row grid of Celda indexed [column][row], drawn
 * in 35-pixel squares through a Graphics captured at construction. generar must run before any
 * other call, because the array starts empty. A click goes through controlaBloques, which either
 * rerolls colours around a black wildcard or flood-erases a same-coloured group, scores it, lets
 * blocks fall and closes empty columns to the left; finDeJuego and getBonus then read the same
 * grid.
 */
package galvavex;

import java.awt.Color;
import java.awt.Graphics;

public class Escenario 

{
private final int NumFilas = 9;
private final int NumColums = 14;
private Celda[][] mitablero;
/**
 * Every repaint during play goes through this one Graphics, the one handed in when the game
 * started.
 */
private Graphics g;
/**
 * Only controlaBloques adds to this; the end bonus is never added here.
 */
private int puntos;

public int damePuntos()
{
return puntos;
}

public boolean finDeJuego()
		{
                 // The game ends only when no intact cell has an orthogonal neighbour of its own
                 // colour and no wildcard remains. Stopping the scan at the first match cannot
                 // change the result, because that match alone makes it false.
                 boolean comodines=false;
                 boolean adyacentes = false;
			for(int i = 0;i<NumFilas&&(!adyacentes);i++)
				{
              
					for(int j = 0;j<NumColums&&(!adyacentes);j++)
					{
                                        
                                         if(mitablero[j][i].esComodin())
                                          {
                                            comodines = true;
                                          }
						if(tieneAdyacentes(j,i) && !mitablero[j][i].borrada())
						{  
						        adyacentes = true;
						}
					}
              
				}
                 return !(adyacentes) && !(comodines);

		}//finDeJuego

	public int getBonus()
	{
	int fichas = 0;
	int porcentaje = 0;
		for(int i = 0;i<NumFilas;i++)
		{
              
			for(int j = 0;j<NumColums;j++)
			{
				if(!mitablero[j][i].borrada())
				{
				  fichas++;
                                }
		        }
              
		}
	// 126 is the 9×14 cell count, so this is the rounded share of cells erased; e.g. 10 left gives
	// 116/126 = 92.06%, so 92, and a bonus of 1225.
	porcentaje=(int)(Math.round(((126-fichas)/126.0)*100));
	
	// The bonus is (5×(percent−85))², from 25 at 86% up to 5625 for a cleared board; below 86%
	// nothing is added.
	switch(porcentaje)
	{
	case 86:return 25;
	case 87:return 100;
	case 88:return 225;
	case 89:return 400;
	case 90:return 625;
	case 91:return 900;
	case 92:return 1225;
	case 93:return 1600;
	case 94:return 2025;
	case 95:return 2500;
	case 96:return 3025;
	case 97:return 3600;
	case 98:return 4225;
	case 99:return 4900;
	case 100:return 5625;
	default:return 0;
	}
	}//getBonus
	
		//generar
		public void generar()
		{

		for(int i=0;i<NumColums;i++)
			for(int j=0;j<NumFilas;j++)
			{
			  // Each cell gets one of the five plain colours; wildcards are laid over them only
			  // afterwards.
			  mitablero[i][j]= new Celda(i,j);
            }
        generarComodines();
        }
		
		private void generarComodines()
		{
		int numeroComodines = 0;
                int i = 0;
                int aleatoriox = 0;
                int aleatorioy = 0;
                // round(random*10) is 0..10, so %3 plus 2 gives between 2 and 4 wildcards.
                numeroComodines = (((int)Math.round(Math.random()*10))%3)+2;
                int filas[]=new int[numeroComodines];
                int columnas[]=new int[numeroComodines];
                
                for(i=0;i<numeroComodines;i++)
                  {
                    do
                     {
                       // aleatorioy is a row, 0..8, and aleatoriox a column, 0..13.
                       aleatorioy = (int)Math.round(Math.random()*10)%NumFilas;
                       aleatoriox = (int)Math.round(Math.random()*13)%NumColums;
                     }
                    while (!esValido(i,columnas,filas,aleatoriox,aleatorioy));
                   filas[i] = aleatorioy; 
                   columnas[i] = aleatoriox;  
                  }
                for (i=0;i<numeroComodines;i++)
                  {
                    // Turning a cell black is what makes it a wildcard, because Celda.esComodin
                    // tests the colour.
                    mitablero[columnas[i]][filas[i]].setColor(Color.black);
                  }    
		} 
		/*metodo que valida si la posicion aleatoria generada para un comodin es correcta en el sentido de no poner bloques en posiciones adyacentes*/
		private boolean esValido(int tope, int[] columnas, int[] filas,int aleatoriox,int aleatorioy)
                  {
                    
                    int i = 0;
                     
                    // Only the first tope entries are filled in so far, so only those are
                    // compared; the checks below reject the same square and its eight neighbours.
                    for (i =0;i<tope;i++)
                     {
                       if(columnas[i] == aleatoriox && filas[i]==aleatorioy)
                        {
                             return false;
                        
                        }//if
                       else 
                        {
                         if(columnas[i] == aleatoriox && filas[i]+1==aleatorioy)
                          {
                           return false;
                          }//if
                         else{
                               if (columnas[i] == aleatoriox && filas[i]-1==aleatorioy)
                                {
                                        return false;
                                }//if
                              else
                               {
                                if(columnas[i]+1 == aleatoriox && filas[i]+1==aleatorioy)
                                    {
                                        return false;
                                    }//if 
                                    else
                                     {
                                          if(columnas[i]+1==aleatoriox && filas[i]==aleatorioy)
                                           {
                                              return false;
                                           }//if
                                           else
                                             {
                                               if(columnas[i]+1==aleatoriox && filas[i]-1==aleatorioy)
                                                {
                                                   return false;
                                                }//if
                                                else{
                                                 if(columnas[i]-1==aleatoriox && filas[i]+1==aleatorioy)
                                                  {
                                                   return false;
                                                     }//if
                                                 else
                                                   {
                                                     if(columnas[i]-1==aleatoriox && filas[i]==aleatorioy)
                                                         {
                                                           return false;
                                                         }////if
                                                     else{
                                                           if(columnas[i]-1==aleatoriox && filas[i]-1==aleatorioy)
                                                                {
                                                                  return false;
                                                                 }//if   
           
                                                         }  
                                                    }  
                                                }   
                                              }    
                                          }            
                                     }
                               }
                            }       

                  }//for
                     
		   return true;
                }//Es valido
                     
		//Metodo en el que se pintan todos los bloques de la tabla
		public void representar()
		{
		// This uses the Graphics stored at construction; the overload lets the panel's own paint
		// pass its current Graphics.
		representar(g);
		}

		public void representar(Graphics g)
		{
		for(int i =0;i<NumColums;i++)
			for(int j=0;j<NumFilas;j++)
			{
                         mitablero[i][j].pintar(g);
            }

        }//representar

		public void controlaBloques(int X,int Y)
		{
                         int bloqueX = 0;
		 	 int bloqueY = 0;
		 	 int fichas = 0;
		 	 // Integer division maps pixels to cells before the round, so a click at (100, 40)
		 	 // selects column 2, row 1.
		 	 bloqueX = Math.round(X/35);
		 	 bloqueY = Math.round(Y/35);
		 	 if(mitablero[bloqueX][bloqueY].esComodin())
		 	 {
		 		 // A wildcard first rerolls every intact cell in the 5×5 square around it, itself
		 		 // included, then takes the commonest colour there, so it stays a wildcard only if
		 		 // black wins.
		 		 cambiarColorAdyacentes(bloqueX,bloqueY);
		 		 tomarColorAdyacentes(bloqueX,bloqueY);
                                 representar();
		 	 }
		 	 else if(tieneAdyacentes(bloqueX,bloqueY)&&!mitablero[bloqueX][bloqueY].borrada())
		 	 {
		 		 // controlaBloquesAdy counts the cells erased besides the clicked one, hence the
		 		 // +1; the score grows with the square of the group size, e.g. a group of 3 gives
		 		 // 3×3×5 = 45.
		 		 fichas = controlaBloquesAdy(mitablero[bloqueX][bloqueY].getColor(),bloqueX,bloqueY)+1;
		 		 puntos += fichas*fichas*5;
                 // Blocks must fall before the column shift, because moverIzquierda treats an
                 // erased bottom cell as an empty column.
                 hacerCaerBloques();
			   moverIzquierda();
		 	 }

		}//controlaBloques
		
		private void moverIzquierda() 
		{
			int columna = 0;
			// Going right to left, a column moved into place has already been checked, so
			// neighbouring empty columns are all closed up; going left to right would leave one of
			// them behind.
			for(columna=13;columna>=0;columna--)
			{
				if(mitablero[columna][8].borrada())
				{
				  moverAIzquierda(columna);
                }
			}
			representar();
		}
		
		
		private void moverAIzquierda(int movercolumna) 
		{
			// Each column takes its right neighbour's colour and state, and that neighbour is then
			// erased, so after the pass column 13 is empty.
			for(int columnas = movercolumna;columnas<13;columnas++)
			{
				for(int filas = 0;filas<NumFilas;filas++)
				{
					mitablero[columnas][filas].setColor(mitablero[columnas+1][filas].getColor());
					mitablero[columnas][filas].setEstado(mitablero[columnas+1][filas].getEstado());
					mitablero[columnas+1][filas].borrate(g);

				}
			}

		}

	private void cambiarColorAdyacentes(int x, int y) 
	{

		// The 5×5 square is clipped to the board and skips erased cells; dameColorAleatorio can
		// give black, so new wildcards may appear.
		for(int i=x-2;i<=x+2;i++) 
			{
              
						for(int j=y-2;j<=y+2;j++) 
						{
							if(j>=0&&i>=0&&j<NumFilas&&i<NumColums&&!mitablero[i][j].borrada())
							  {
								mitablero[i][j].setColor(Celda.dameColorAleatorio());
							  }	
						}
              
			}
	}
	private void tomarColorAdyacentes(int x, int y) {
		Color color = null;
		int[] colores = {0,0,0,0,0,0,0};
		int indice = 0;

		for(int i=x-2;i<=x+2;i++) {
              
			for(int j=y-2;j<=y+2;j++) {
				if(j>=0&&i>=0&&j<NumFilas&&i<NumColums&&!mitablero[i][j].borrada()) {
					color = mitablero[i][j].getColor();
                                        if(color.equals(Color.green))
					{
						colores[0]++;
					}
					else if(color.equals(Color.magenta))
					{
						colores[1]++;
					}
					else if(color.equals(Color.yellow))
					{
						colores[2]++;
					}
					else if(color.equals(Color.blue))
					{
						colores[3]++;
					}
					else if(color.equals(Color.red))
					{
						colores[4]++;
					}
                                        else if(color.equals(Color.black))
					{
						colores[5]++;
					}
                                        
				}
			}
              
		}
		// Because the maximum starts below zero and only strictly larger counts replace it, ties
		// go to the lower index, green first; e.g. three red and three blue pick blue.
		int maximo = -1;
		for(int i=0;i<colores.length;i++) {
			if(colores[i]>maximo) {
				maximo = colores[i];
				indice = i;
			}
		}
		switch(indice) {
		case 0 : 
			
				mitablero[x][y].setColor(Color.green);
                                break;
		case 1: 
			 
				mitablero[x][y].setColor(Color.magenta);
                                break;
		case 2: 
		 
			mitablero[x][y].setColor(Color.yellow);
                        break;
		case 3: 
			
				mitablero[x][y].setColor(Color.blue);
                                break;
		case 4: 
			 
				mitablero[x][y].setColor(Color.red);
                                break;
                case 5:
                         mitablero[x][y].setColor(Color.black);
                        break;        
				
		}
	}

        
        

private void hacerCaerBloques()
		{
		 int k = 0;

		 //hacer caer los bloques sobre los huecos borrados
		 for(int filas=8;filas>=0;filas--)

		  {
		 	 for(int columnas=13;columnas>=0;columnas--)
		 	 {

           if(mitablero[columnas][filas].borrada())
           {
		 		 // Copies downward from ever higher cells until the hole holds an intact cell; k
		 		 // ends on that source row, which is then erased. With rows 6 to 8 erased and row
		 		 // 5 intact, row 8 takes row 5 and row 5 is erased; with nothing intact above, k
		 		 // reaches 0.
		 		 for(k=filas;k>0&&mitablero[columnas][filas].borrada();k--)
		 		 {
		 			 mitablero[columnas][filas].setColor(mitablero[columnas][k-1].getColor());
		 			 mitablero[columnas][filas].setEstado(mitablero[columnas][k-1].getEstado());
		 		 }

		 		 mitablero[columnas][k].borrate(g);
		  }

		}

	}
	representar();
}//hacercaerbloques


	
		private boolean tieneAdyacentes(int X,int Y)
		{
		  // Only orthogonal neighbours inside columns 0..13 and rows 0..8 count, and they are
		  // matched with Color.equals.
		  Celda celda = mitablero[X][Y];
		  if(Y<8)
		  {
		    if(mitablero[X][Y+1].getColor().equals(celda.getColor()))
		    {
			 return true;         
					
		     }
		  }
		  if(Y>0)
		  {
		    if(mitablero[X][Y-1].getColor().equals(celda.getColor()))
		     {
		       return true;
		     }
		 }
					
		  if(X<13)
		  {
		    if(mitablero[X+1][Y].getColor().equals(celda.getColor()))
		     {
		        return true;
		     }
		  }

				if(X>0)
				{
				if(mitablero[X-1][Y].getColor().equals(celda.getColor()))
				{
					return true;
					}
				}

				return false;

			} //tieneAdyacentes
	


	private int controlaBloquesAdy(Color color,int bloqueX,int bloqueY)
	{
		int fichas = 0;
		// The cell is erased before the recursion so the search cannot come back to it, because
		// each branch first checks !borrada.
		mitablero[bloqueX][bloqueY].borrate(g);

		// Colours are compared with ==, which matches because every cell holds one of the shared
		// Color constants, passed on by reference.
		if(bloqueY>0 && !mitablero[bloqueX][bloqueY-1].borrada() && mitablero[bloqueX][bloqueY-1].getColor()==color)
		{
			fichas = fichas+controlaBloquesAdy(color,bloqueX,bloqueY-1)+1;
		}

		if(bloqueY<8 && !mitablero[bloqueX][bloqueY+1].borrada() && mitablero[bloqueX][bloqueY+1].getColor()==color)
		{

			fichas = fichas+controlaBloquesAdy(color,bloqueX,bloqueY+1)+1;
		}
		if(bloqueX>0 && !mitablero[bloqueX-1][bloqueY].borrada() && mitablero[bloqueX-1][bloqueY].getColor()==color)
		{
			fichas = fichas+controlaBloquesAdy(color,bloqueX-1,bloqueY)+1;
		}
		if(bloqueX<13 && !mitablero[bloqueX+1][bloqueY].borrada() && mitablero[bloqueX+1][bloqueY].getColor()==color)
		{
			fichas = fichas+controlaBloquesAdy(color,bloqueX+1,bloqueY)+1;
		}

		return fichas;
	}
	
        /**
         * This only allocates the grid; the cells exist only after generar.
         */
        public Escenario(Graphics g) {
		this.g = g;
		mitablero = new Celda[NumColums][NumFilas];
		puntos = 0;
	}

}
