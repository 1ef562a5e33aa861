/*
 * Builds the game's window as an applet with absolute positions: a title, a score strip, the board
 * panel, a nickname box, the ranking list and two buttons. jbInit lays everything out, then
 * creates the Juego and fills the ranking from the server at once. Button, key and mouse events go
 * to Juego, which calls back here to show scores and messages and to hide the board.
 */
package galvavex;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class InterfazUsuario extends Applet 
{

  private boolean isStandalone = false;
  private Juego juego = null;

  private JTextField NickTextField = new JTextField();
  private JLabel NickLabel = new JLabel();
  private JButton JugarjButton = new JButton();
  private JPanel NickjPanel = new JPanel();
  private JLabel PresentacionjLabel = new JLabel();
  private JPanel mesa = new JPanel () {
    // Every paint of the panel draws the current board, so a paint queued by setVisible keeps it.
    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      juego.pintarTablero(g);
    }
  };
  private JButton salida = new JButton();
  private JPanel panelPuntuacion = new JPanel();
  private JLabel puntuacion = new JLabel();
  private JLabel supuntuacion = new JLabel();
  private Border border1;
  private Border border2;
  private JList listaRanking = new JList();
  private JLabel ranking = new JLabel();
  
  //Construct the applet
  public InterfazUsuario() {
  }
  //Main method: the applet host's part, in a window of its own
  public static void main(String[] args) {
    InterfazUsuario applet = new InterfazUsuario();
    applet.isStandalone = true;
    JFrame frame = new JFrame();
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.add(applet);
    frame.setSize(730, 500);
    // init must run first, because it builds the components and the Juego that the handlers use.
    applet.init();
    applet.start();
    // The frame is shown last so it appears with the layout already in place.
    frame.setVisible(true);
  }
  //Initialize the applet
  public void init() {
    try  {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception  {
    border1 = BorderFactory.createEtchedBorder(Color.black,new Color(178, 140, 0));
    this.setBackground(Color.black);
    this.setCursor(null);
    // With no layout manager, every component keeps the bounds set below.
    this.setLayout(null);
    NickTextField.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        NickTextField_keyPressed(e);
      }
    });
    // Every press empties the box, even a nick already typed, and switches from grey hint text to
    // black.
    NickTextField.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        NickTextField_mousePressed(e);
      }
    });
    PresentacionjLabel.setForeground(Color.orange);
    PresentacionjLabel.setText("EL JUEGO DE LOS BLOQUES");
    PresentacionjLabel.setBounds(new Rectangle(15, 5, 488, 25));
    NickjPanel.setBounds(new Rectangle(518, 58, 180, 60));
    NickjPanel.setLayout(null);
    NickLabel.setText("Tu apodo");
    NickLabel.setBounds(new Rectangle(5, 5, 170, 20));
    NickTextField.setForeground(Color.gray);
    // This hint text is the exact string that Juego.aceptaJugador rejects, so it must be changed
    // in both places together.
    NickTextField.setText("Introduce Aquí tu Apodo");
    NickTextField.setBounds(new Rectangle(5, 30, 170, 24));
    ranking.setForeground(Color.orange);
    ranking.setText("Ranking");
    ranking.setBounds(new Rectangle(518, 130, 180, 20));
    listaRanking.setBounds(new Rectangle(518, 155, 180, 218));
    JugarjButton.setBounds(new Rectangle(15, 400, 136, 36));
    JugarjButton.setText("JUGAR");
    JugarjButton.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        JugarjButton_keyPressed(e);
      }
    });
    JugarjButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JugarjButton_actionPerformed(e);
      }
    });
    mesa.setBackground(SystemColor.inactiveCaption);
    mesa.setBorder(border2);
    // 315 pixels hold exactly nine 35-pixel rows, so clicks inside the panel land on rows 0 to 8;
    // the 488-pixel width gives columns 0 to 13.
    mesa.setBounds(new Rectangle(15, 58, 488, 315));
    mesa.setLayout(null);
    mesa.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        mesa_mouseClicked(e);
      }
    });
    salida.setBounds(new Rectangle(325, 400, 136, 35));
    salida.setText("Finalizar el Juego");
    salida.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        salida_keyPressed(e);
      }
    });
    salida.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        salida_actionPerformed(e);
      }
    });
    panelPuntuacion.setBackground(Color.orange);
    panelPuntuacion.setBorder(border1);
    panelPuntuacion.setBounds(new Rectangle(15, 34, 488, 27));
    panelPuntuacion.setLayout(null);
    puntuacion.setText("0");
    puntuacion.setBounds(new Rectangle(158, 5, 101, 17));
    supuntuacion.setText("Su puntuación");
    supuntuacion.setBounds(new Rectangle(4, 6, 87, 18));
    this.add(PresentacionjLabel, null);
    NickjPanel.add(NickLabel, null);
    NickjPanel.add(NickTextField, null);
    this.add(NickjPanel, null);
    this.add(ranking, null);
    this.add(listaRanking, null);
    this.add(JugarjButton, null);
    this.add(mesa, null);
    panelPuntuacion.add(puntuacion, null);
    panelPuntuacion.add(supuntuacion, null);
    this.add(salida, null);
    this.add(panelPuntuacion, null);
    
    // Juego is created only after the panels exist; the ranking request blocks here, and an
    // unreachable server leaves the list empty.
    juego=new Juego(this);
    juego.ConocerRanking();
  
  }
  

  /**
   * A mouse click on JUGAR checks the nick through aceptaJugador, as the Enter path does.
   */
  void JugarjButton_actionPerformed(ActionEvent e) 
   {
    if(juego.aceptaJugador(NickTextField.getText()))
    {
     // The panel is shown before the game starts so the new board draws on it; its paint, which
     // comes later, draws the board again.
     mesa.setVisible(true);
     juego.empezarPartida();
     // Each game starts from a fresh Escenario at zero points, so the label is reset to match.
     puntuacion.setText("0");
    }
   }

  void NickTextField_mousePressed(MouseEvent e) 
   {
     NickTextField.setText("");
     NickTextField.setForeground(Color.black);
   }

  void NickTextField_keyPressed(KeyEvent e) 
   {
     // Enter moves focus to JUGAR.
     if (e.getKeyCode()==KeyEvent.VK_ENTER)
     {
      // Enter then acts on the focused button through JugarjButton_keyPressed.
      JugarjButton.grabFocus();
    }
  }

  void salida_actionPerformed(ActionEvent e) 
    {
     System.exit(0);
    }

  void JugarjButton_keyPressed(KeyEvent e) 
   {
     if(e.getKeyCode()==KeyEvent.VK_ENTER)
      {
       // Enter on JUGAR starts a game the same way a click does.
       if(juego.aceptaJugador(NickTextField.getText()))
         {
          mesa.setVisible(true);
          juego.empezarPartida();
          puntuacion.setText("0");
         }//if
       
      } //if
        
     
    }
    
  void salida_keyPressed(KeyEvent e) 
   {
     if(e.getKeyCode()==KeyEvent.VK_ENTER)
       {
        System.exit(0);
       }
    }

  void mesa_mouseClicked(MouseEvent e) 
   {
      int coordenadaX = e.getX();
      int coordenadaY = e.getY();
      // These coordinates are relative to the board panel, which is what Escenario's division by
      // 35 expects.
      juego.ControlaPulsacionSobreTablero(coordenadaX,coordenadaY);
   }
  
 
  public void setPuntuacion(String puntuacion)
  {
    // The label also serves as the score store: Juego reads it back with Integer.parseInt to add
    // the end bonus, so it must hold only digits.
    this.puntuacion.setText(puntuacion);
  }
  
  public String getPuntuacion()
  {
   return puntuacion.getText();
  }

  public void mostrarMensaje(String mensaje)
  {
   // Each message begins with the nick as it is currently typed.
   JOptionPane.showMessageDialog(this,NickTextField.getText()+" "+mensaje,"EL JUEGO DE LOS BLOQUES",JOptionPane.PLAIN_MESSAGE);
  }
 
 public Graphics getMesa()
 {
   // Escenario keeps this Graphics for the whole game, so the drawing goes to the panel as it was
   // when the game began.
   return mesa.getGraphics();
 }
 
 public void retiraLaMesa()
 {
   // A hidden board gets no clicks until JUGAR shows it again.
   mesa.setVisible(false); 
 }

 public JList getRankingList()
 {
  return listaRanking;
 }
} // InterfazUsuario
