/*
 * Drives the game through its real Swing window. The ranking server is started first, then main,
 * and the first frame's content gives the InterfazUsuario and, by reflection, its private Juego
 * and widgets. One window and one server are shared by every test, so a test that needs the board
 * hidden calls retiraLaMesa itself instead of relying on earlier tests. Actions that may open a
 * modal message run on the event thread through invokeLater, while the test thread waits for the
 * dialog and closes it. Results travel back through a CompletableFuture read with a timeout.
 */
package galvavex;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The game as its main starts it, in a shown window; needs a display. */
class InterfazUsuarioTest {

  /**
   * The four pattern colours plus red and black; every cell of a fresh board must be drawn in one
   * of these.
   */
  private static final List<Color> COLORES =
      List.of(Color.green, Color.magenta, Color.yellow, Color.blue, Color.red, Color.black);

  private static InterfazUsuario applet;
  private static Juego juego;

  @BeforeAll
  static void arrancar() throws Exception {
    ServidorTest.arrancarServidor();
    InterfazUsuario.main(new String[0]);
    // Assumes the frame opened by main is the first one listed and that the applet is the first
    // component of its content pane.
    applet = (InterfazUsuario) ((JFrame) Frame.getFrames()[0]).getContentPane().getComponent(0);
    juego = campo("juego");
  }

  @SuppressWarnings("unchecked")
  private static <T> T campo(String nombre) throws Exception {
    Field campo = InterfazUsuario.class.getDeclaredField(nombre);
    campo.setAccessible(true);
    return (T) campo.get(applet);
  }

  /** Runs the action on the event thread and closes the message dialog it opens; returns its text. */
  private static String cerrarMensaje(Runnable accion) throws Exception {
    // This uses invokeLater rather than invokeAndWait because a modal message blocks the action
    // until the dialog closes; closing it from this thread lets the action finish.
    SwingUtilities.invokeLater(accion);
    // Polls up to 100 times at 50 ms, about 5 seconds, and returns null if no dialog shows.
    for (int intento = 0; intento < 100; intento++) {
      for (Window ventana : Window.getWindows()) {
        if (ventana instanceof JDialog && ventana.isShowing()) {
          // The dialog's content pane holds the option pane as its first component, and its
          // message is read before the dialog is disposed.
          JOptionPane panel = (JOptionPane) ((JDialog) ventana).getContentPane().getComponent(0);
          ventana.dispose();
          return (String) panel.getMessage();
        }
      }
      Thread.sleep(50);
    }
    return null;
  }

  private static void escribirApodo(String apodo) throws Exception {
    JTextField nick = campo("NickTextField");
    // The text is set on the event thread and waited for, so the next click reads the new nick.
    SwingUtilities.invokeAndWait(() -> nick.setText(apodo));
  }

  @Test
  void laListaMuestraElRankingDelServidor() {
    JList lista = applet.getRankingList();
    assertTrue(lista.isShowing());
    // Four names, first Jugon77 and last Anita, the same list ServidorTest expects from the
    // server.
    assertEquals(4, lista.getModel().getSize());
    assertEquals("Jugon77", lista.getModel().getElementAt(0));
    assertEquals("Anita", lista.getModel().getElementAt(3));
  }

  @Test
  void aceptaJugadorRechazaElApodoVacioYElDeEjemplo() throws Exception {
    CompletableFuture<Boolean> vacio = new CompletableFuture<>();
    // The empty nick and the placeholder each open a message and return false; the future
    // completes only after the dialog is closed, so get with 5 seconds fails the test if that
    // never happens.
    String mensaje = cerrarMensaje(() -> vacio.complete(juego.aceptaJugador("")));
    assertTrue(mensaje.endsWith("TU NICK ES NULO, INTRODUCE TU NICK"), mensaje);
    assertFalse(vacio.get(5, TimeUnit.SECONDS));

    CompletableFuture<Boolean> ejemplo = new CompletableFuture<>();
    mensaje = cerrarMensaje(() -> ejemplo.complete(juego.aceptaJugador("Introduce Aquí tu Apodo")));
    assertTrue(mensaje.endsWith("TU NICK NO ES VALIDO, INTRODUCE UN NICK CORRECTO"), mensaje);
    assertFalse(ejemplo.get(5, TimeUnit.SECONDS));

    CompletableFuture<Boolean> otro = new CompletableFuture<>();
    // "Ana" is accepted without a dialog, so nothing needs closing.
    SwingUtilities.invokeLater(() -> otro.complete(juego.aceptaJugador("Ana")));
    assertTrue(otro.get(5, TimeUnit.SECONDS));
  }

  @Test
  void unClicEnLaMesaAntesDeJugarNoHaceNada() {
    // A fresh Juego gets a click at pixel (40,40) before any board exists, and the call must not
    // throw.
    assertDoesNotThrow(() -> new Juego(applet).ControlaPulsacionSobreTablero(40, 40));
  }

  @Test
  void jugarConUnApodoRechazadoNoSacaElTablero() throws Exception {
    JButton jugar = campo("JugarjButton");
    JPanel mesa = campo("mesa");
    // Hides the board first, so the check below does not depend on a test that showed it.
    SwingUtilities.invokeAndWait(applet::retiraLaMesa);
    escribirApodo("");
    // A non-null text shows that the rejected nick produced a message; the visibility is then read
    // on the event thread.
    assertNotNull(cerrarMensaje(jugar::doClick));
    SwingUtilities.invokeAndWait(() -> assertFalse(mesa.isVisible()));
  }

  @Test
  void jugarTrasRetirarLaMesaMuestraElTableroNuevo() throws Exception {
    JButton jugar = campo("JugarjButton");
    JPanel mesa = campo("mesa");
    escribirApodo("Ana");
    SwingUtilities.invokeAndWait(applet::retiraLaMesa);
    SwingUtilities.invokeAndWait(jugar::doClick);
    Robot robot = new Robot();
    // Waits until pending events, including the repaint after the click, are processed before the
    // screen is captured.
    robot.waitForIdle();
    Point origen = mesa.getLocationOnScreen();
    // A width of 488 pixels is enough for the last column's centre at x = 13 × 35 + 17 = 472.
    BufferedImage pantalla = robot.createScreenCapture(new java.awt.Rectangle(origen.x, origen.y, 488, 315));
    for (int x = 0; x < 14; x++) {
      for (int y = 0; y < 9; y++) {
        Color color = new Color(pantalla.getRGB(x * 35 + 17, y * 35 + 17));
        assertTrue(COLORES.contains(color), "celda " + x + "," + y + ": " + color);
      }
    }
  }
}
