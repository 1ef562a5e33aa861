/*
 * Exercises the ranking request protocol. CapaDatos asks the server with a serialized String and
 * receives a List of names, while enviar sends raw serialized objects to probe the replies
 * directly. The tests run in @Order, so the check without a server comes before this class starts
 * one. arrancarServidor is also used by InterfazUsuarioTest.
 */
package galvavex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.List;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServidorTest {

  /**
   * Built with null; only its getRanking is used here.
   */
  private final CapaDatos capaDatos = new CapaDatos(null);

  @Test
  @Order(1)
  void sinServidorElRankingLlegaVacio() {
    // With nothing listening on the port, the ranking comes back as an empty list and no exception
    // reaches the caller.
    assertTrue(capaDatos.getRanking("RANKING").isEmpty());
  }

  @Test
  @Order(2)
  void elServidorContestaSoloALasCadenas() throws Exception {
    arrancarServidor();
    assertEquals(List.of("Jugon77", "pepito", "pakito", "Anita"), capaDatos.getRanking("RANKING"));
    // Any other String gets an empty list; a non-String gets no reply stream at all, so opening
    // the ObjectInputStream fails with an IOException.
    assertTrue(capaDatos.getRanking("PUNTOS").isEmpty());
    try (Socket socket = enviar(Integer.valueOf(7))) {
      assertThrows(IOException.class, () -> new ObjectInputStream(socket.getInputStream()).readObject());
    }
    // The reply is followed by the end of the connection.
    try (Socket socket = enviar("RANKING")) {
      ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
      assertEquals(4, ((List<?>) in.readObject()).size());
      assertEquals(-1, in.read());
    }
  }

  private static Socket enviar(Object peticion) throws IOException {
    Socket socket = new Socket("localhost", Servidor.PUERTO_PETICIONES);
    // A one-second read timeout keeps a missing reply from blocking the test.
    socket.setSoTimeout(1000);
    // One write, so the server's close after a refused request cannot cut the request short.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(peticion);
    }
    socket.getOutputStream().write(bytes.toByteArray());
    // The caller owns the returned socket and closes it.
    return socket;
  }

  /** Starts the ranking server on a daemon thread and waits until it listens. */
  static void arrancarServidor() throws Exception {
    // The method reference creates the Servidor here, on the calling thread; the daemon flag lets
    // the JVM exit while the server still waits for connections.
    Thread servidor = new Thread(new Servidor()::LanzaServidor);
    servidor.setDaemon(true);
    servidor.start();
    // Makes up to 51 probe connections 100 ms apart, about 5 seconds in all; each probe sends
    // nothing and closes at once, and the last failure is rethrown.
    for (int intento = 0; ; intento++) {
      try (Socket sonda = new Socket("localhost", Servidor.PUERTO_PETICIONES)) {
        return;
      } catch (IOException e) {
        if (intento == 50) {
          throw e;
        }
        Thread.sleep(100);
      }
    }
  }
}
