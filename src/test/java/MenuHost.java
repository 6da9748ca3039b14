/*
 * Stands in for a browser: it serves parameters, a code base and images to a fourthmenu, and
 * records each status message and each targeted document request in lists the tests inspect.
 * start() wires the stub, puts the menu into a frame and then runs the applet lifecycle.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Test helper: hosts a fourthmenu in a Frame as an applet host does, recording status and documents. */
class MenuHost implements AppletStub, AppletContext {
  /**
   * Filled once by the constructor and read through getParameter.
   */
  final Map<String, String> params = new HashMap<>();
  /**
   * Appended in call order, so the last entry is the most recent message.
   */
  final List<String> statuses = new ArrayList<>();
  final List<String> documents = new ArrayList<>();
  final Frame frame = new Frame();
  final fourthmenu menu = new fourthmenu();

  /** Each list holds parameter names and values in turn; a later list overrides, a null value removes. */
  MenuHost(String[]... lists) {
    for (String[] pairs : lists)
      for (int i = 0; i < pairs.length; i += 2) params.put(pairs[i], pairs[i + 1]);
  }

  fourthmenu start() {
    // The stub must be set before init so that getParameter and getCodeBase answer during it.
    menu.setStub(this);
    frame.setLayout(null);
    frame.add(menu);
    menu.setBounds(0, 0, 140, 100);
    // Creates native peers so the frame and menu are displayable before init runs.
    frame.addNotify();
    menu.init();
    menu.start();
    return menu;
  }

  public boolean isActive() { return true; }
  /**
   * Document base and code base are the same, a file URL for "example" under the working
   * directory.
   */
  public URL getDocumentBase() { return getCodeBase(); }
  public URL getCodeBase() {
    try { return new File("example").toURI().toURL(); }
    catch (Exception e) { throw new RuntimeException(e); }
  }
  public String getParameter(String name) { return params.get(name); }
  public AppletContext getAppletContext() { return this; }
  public void appletResize(int width, int height) {}

  public AudioClip getAudioClip(URL url) { return null; }
  /**
   * Toolkit images load asynchronously, which is why the tests poll for pixel results.
   */
  public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
  public Applet getApplet(String name) { return null; }
  public Enumeration<Applet> getApplets() { return null; }
  public void showDocument(URL url) {}
  /**
   * Stored as "url target" so tests can compare a single string.
   */
  public void showDocument(URL url, String target) { documents.add(url + " " + target); }
  public void showStatus(String status) { statuses.add(status); }
  public void setStream(String key, InputStream stream) {}
  public InputStream getStream(String key) { return null; }
  public Iterator<String> getStreamKeys() { return null; }
}
