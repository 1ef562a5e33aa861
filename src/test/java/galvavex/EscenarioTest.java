/*
 * Tests the board logic of Escenario without a window. Escenario draws into an in-memory 490×315
 * image, laid out as 14 columns by 9 rows of 35-pixel cells, and each test reads the result back
 * by sampling the pixel at a cell's centre. Before each test the private board is reached by
 * reflection and refilled with a fixed pattern, so no test depends on how Escenario fills it at
 * start. The tests then recolour or erase single cells, click through controlaBloques, and check
 * the score, the bonus, the end-of-game test or the drawn colours.
 */
package galvavex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EscenarioTest {

  /**
   * These are the four colours of the fixed pattern; red and black are kept out so that tests can
   * add them on purpose.
   */
  private static final Color[] COLORES = {Color.green, Color.magenta, Color.yellow, Color.blue};

  private final BufferedImage imagen = new BufferedImage(490, 315, BufferedImage.TYPE_INT_RGB);
  private final Escenario escenario = new Escenario(imagen.getGraphics());
  private Celda[][] tablero;

  /** A board with no two same-coloured neighbours, no red and no wildcard. */
  @BeforeEach
  void tableroSinGrupos() throws Exception {
    // The board is indexed [column][row], and every cell is replaced, so its earlier contents play
    // no part.
    Field campo = Escenario.class.getDeclaredField("mitablero");
    campo.setAccessible(true);
    tablero = (Celda[][]) campo.get(escenario);
    for (int x = 0; x < 14; x++) {
      for (int y = 0; y < 9; y++) {
        tablero[x][y] = new Celda(patron(x, y), x, y);
      }
    }
  }

  private static Color patron(int x, int y) {
    // Moving one column adds 1 and moving one row adds 2, modulo 4, so no cell matches a
    // horizontal or vertical neighbour: (0,0) is green, (1,0) magenta and (0,1) yellow.
    return COLORES[(x + 2 * y) % 4];
  }

  private Color colorEnImagen(int x, int y) {
    // Samples the centre pixel of a cell; for cell (2,1) that is pixel (87,52).
    return new Color(imagen.getRGB(x * 35 + 17, y * 35 + 17));
  }

  private void pulsar(int x, int y) {
    // Clicks in pixel coordinates at the centre of a cell, the same point that colorEnImagen
    // reads.
    escenario.controlaBloques(x * 35 + 17, y * 35 + 17);
  }

  @Test
  void unGrupoSeBorraPuntuaYLoDemasCaeYSeCierra() {
    // Column 0 in red plus the red bottom cell of column 1 make one connected group of 10 cells.
    for (int y = 0; y < 9; y++) {
      tablero[0][y].setColor(Color.red);
    }
    tablero[1][8].setColor(Color.red);
    // Clicking any cell of the group, here (0,3), removes all ten cells, and the expected score is
    // 10 × 10 × 5 = 500.
    pulsar(0, 3);
    assertEquals(10 * 10 * 5, escenario.damePuntos());
    // Column 1 lost its bottom cell, fell one row and, column 0 being empty, moved left.
    assertEquals(Color.darkGray, colorEnImagen(0, 0));
    for (int y = 1; y < 9; y++) {
      assertEquals(patron(1, y - 1), colorEnImagen(0, y));
    }
    // Every later column also moved one place left to close the gap, so screen column x shows
    // board column x+1.
    for (int x = 1; x < 13; x++) {
      for (int y = 0; y < 9; y++) {
        assertEquals(patron(x + 1, y), colorEnImagen(x, y));
      }
    }
    // The last column is left empty and drawn dark grey.
    for (int y = 0; y < 9; y++) {
      assertEquals(Color.darkGray, colorEnImagen(13, y));
    }
  }

  @Test
  void unaCeldaSinGrupoOBorradaNoCambiaNada() {
    // An erased pair at (5,4) and (5,5) and a cell with no equal neighbour at (7,2) are clicked
    // below; the redraw afterwards must match this snapshot pixel for pixel, with no score.
    tablero[5][4].borrate(imagen.getGraphics());
    tablero[5][5].borrate(imagen.getGraphics());
    escenario.representar();
    int[] antes = imagen.getRGB(0, 0, 490, 315, null, 0, 490);
    pulsar(7, 2);
    pulsar(5, 4);
    escenario.representar();
    assertEquals(0, escenario.damePuntos());
    assertArrayEquals(antes, imagen.getRGB(0, 0, 490, 315, null, 0, 490));
  }

  @Test
  void elComodinTomaElColorMayoritarioDeSuArea() {
    // A black cell serves as the wildcard; its four neighbours are magenta, blue, green and green.
    tablero[6][4].setColor(Color.black);
    escenario.representar();
    pulsar(6, 4);
    Map<Color, Integer> cuenta = new HashMap<>();
    // Counts colours over the 5×5 cells around the wildcard, the wildcard included; after the
    // click its colour must be at least as common as any other, and the failure message lists the
    // counts.
    for (int x = 4; x <= 8; x++) {
      for (int y = 2; y <= 6; y++) {
        cuenta.merge(colorEnImagen(x, y), 1, Integer::sum);
      }
    }
    int delComodin = cuenta.get(colorEnImagen(6, 4));
    assertTrue(cuenta.values().stream().allMatch(n -> n <= delComodin), cuenta::toString);
  }

  @Test
  void laPartidaAcabaSinGruposNiComodinesYElBonusSigueLoBorrado() {
    // 19 cells left: row 8 and the first five of row 7.
    for (int x = 0; x < 14; x++) {
      for (int y = 0; y < 8; y++) {
        if (y < 7 || x >= 5) {
          tablero[x][y].borrate(imagen.getGraphics());
        }
      }
    }
    // With only the pattern left there is no group and no black cell, so the game is over; with 19
    // cells the bonus is still 0.
    assertTrue(escenario.finDeJuego());
    assertEquals(0, escenario.getBonus());
    // Two fewer cells, 17 left, raise the bonus to 100.
    tablero[3][7].borrate(imagen.getGraphics());
    tablero[4][7].borrate(imagen.getGraphics());
    assertEquals(100, escenario.getBonus());
    // Giving (1,7) the colour of the cell below it forms a pair, so the game goes on; the same
    // holds after restoring it and adding a black cell at (13,8).
    tablero[1][7].setColor(tablero[1][8].getColor());
    assertFalse(escenario.finDeJuego());
    tablero[1][7].setColor(patron(1, 7));
    tablero[13][8].setColor(Color.black);
    assertFalse(escenario.finDeJuego());
  }
}
