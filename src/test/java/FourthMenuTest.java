/*
 * Drives a fourthmenu through a MenuHost and checks what it builds from the page parameters, how
 * its button panels react to synthetic mouse events, and how it starts and stops. Each test calls
 * menu() with optional parameter overrides, then inspects public fields, the pixels of the images
 * it produced, and the status messages and documents the host recorded. Image and animation
 * results appear asynchronously, so checks on them poll through waitFor and shows rather than
 * asserting at once. close() must run before a second menu is built in the same test.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;

public class FourthMenuTest {
  /**
   * RGB values without alpha; pixels read back are masked to 24 bits before being compared with
   * these.
   */
  static final int NORMAL = 0x3060A0, MOUSEOVER = 0xE08020, CLICK = 0x20A040;
  /**
   * Flat name/value pairs: three buttons 32 pixels apart vertically, button 2 opens in a _blank
   * target, and button 3 has no link or status message.
   */
  static final String[] PAGE = {
    "copyright", "Copyright (c) 2001 Jane Sample,http://menus.example",
    "button_image", "button.gif", "mouseover_button_image", "mouseover.gif",
    "click_button_image", "click.gif",
    "button1", "Read me", "button_xy_position1", "10,5", "link1", "README.md",
    "status_bar_msg1", "The README",
    "button2", "Example", "button_xy_position2", "10,37", "link2", "http://www.example.com/",
    "status_bar_msg2", "An example page", "target_frame2", "_blank",
    "button3", "No link", "button_xy_position3", "10,69"};
  /**
   * Replaced on every menu() call, so close() always tears down the most recent menu.
   */
  MenuHost host;

  /**
   * Extra pairs are applied after PAGE, so they override it or, with a null value, hide a
   * parameter.
   */
  fourthmenu menu(String... extra) {
    host = new MenuHost(PAGE, extra);
    return host.start();
  }

  /**
   * Also called by hand in tests that build a second menu; JUnit then calls it again for the
   * second host.
   */
  @After public void close() {
    host.menu.stop();
    host.menu.destroy();
    host.frame.dispose();
  }

  static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Polls up to 200 times, 10 ms apart (about 2 seconds), and the final assert reports the
    // failure if the condition never held.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(10);
    assertTrue(done.getAsBoolean());
  }

  static int[] pixels(Image image) {
    // The 120x25 buffer matches the button bounds; TYPE_INT_RGB drops alpha, and drawing with a
    // null observer shows only what has loaded so far.
    BufferedImage b = new BufferedImage(120, 25, BufferedImage.TYPE_INT_RGB);
    b.getGraphics().drawImage(image, 0, 0, null);
    return b.getRGB(0, 0, 120, 25, null, 0, 120);
  }

  /** Waits until the panel's composed frame shows the face's colour in its top and bottom rows. */
  static void shows(fourthbut panel, int face) throws InterruptedException {
    waitFor(() -> {
      int[] p = pixels(panel.oi);
      // p[0] is the top-left pixel and p[2999] the bottom-right one.
      return (p[0] & 0xFFFFFF) == face && (p[p.length - 1] & 0xFFFFFF) == face;
    });
  }

  static void send(fourthbut panel, int id) {
    // Clicks at (5,5), inside the 120x25 panel, with a click count of 1.
    panel.dispatchEvent(new MouseEvent(panel, id, System.currentTimeMillis(), 0, 5, 5, 1, false));
  }

  @Test public void buildsTheMenuFromTheParameters() throws Exception {
    fourthmenu menu = menu();
    // Buttons are counted and indexed from 1, matching the numbered parameter names.
    assertEquals(3, menu.num);
    assertEquals(new Rectangle(10, 5, 120, 25), menu.buttonPanels[1].getBounds());
    assertEquals(new Rectangle(10, 37, 120, 25), menu.buttonPanels[2].getBounds());
    assertEquals(new Rectangle(10, 69, 120, 25), menu.buttonPanels[3].getBounds());
    shows(menu.buttonPanels[1], NORMAL);
  }

  @Test public void hoverOpensAndClosesTheHalves() throws Exception {
    fourthbut panel = menu().buttonPanels[1];
    send(panel, MouseEvent.MOUSE_ENTERED);
    waitFor(() -> panel.offset == 13 && panel.state == 0);
    shows(panel, MOUSEOVER);
    send(panel, MouseEvent.MOUSE_EXITED);
    waitFor(() -> panel.offset == 0 && panel.state == 0);
    shows(panel, NORMAL);
  }

  @Test public void hoverShowsStatusAndCursor() {
    fourthmenu menu = menu();
    send(menu.buttonPanels[2], MouseEvent.MOUSE_ENTERED);
    // Only the latest status matters, because entering and exiting each post a message.
    assertEquals("An example page", host.statuses.get(host.statuses.size() - 1));
    assertEquals(Frame.HAND_CURSOR, host.frame.getCursorType());
    send(menu.buttonPanels[2], MouseEvent.MOUSE_EXITED);
    assertTrue(host.statuses.get(host.statuses.size() - 1).startsWith("Unregistered version"));
    assertEquals(Frame.DEFAULT_CURSOR, host.frame.getCursorType());
  }

  @Test public void clickShowsTheClickFaceAndOpensTheLink() throws Exception {
    fourthmenu menu = menu();
    send(menu.buttonPanels[2], MouseEvent.MOUSE_PRESSED);
    shows(menu.buttonPanels[2], CLICK);
    send(menu.buttonPanels[2], MouseEvent.MOUSE_RELEASED);
    send(menu.buttonPanels[1], MouseEvent.MOUSE_PRESSED);
    send(menu.buttonPanels[1], MouseEvent.MOUSE_RELEASED);
    // Expects button 2's link first and with its target, then button 1's relative link resolved
    // against the code base with _self, because it sets no target.
    assertEquals(Arrays.asList("http://www.example.com/ _blank",
        host.getCodeBase() + "README.md _self"), host.documents);
  }

  @Test public void startsStopsAndStartsAgain() throws Exception {
    fourthmenu menu = menu();
    Thread first = menu.runner;
    assertTrue(first.isAlive());
    menu.stop();
    first.join(2000);
    assertFalse(first.isAlive());
    menu.start();
    assertNotSame(first, menu.runner);
    assertTrue(menu.runner.isAlive());
  }

  @Test public void countingStopsAtTheFirstMissingOrBlankButton() {
    // A blank name stops counting just as an absent one does, so button3 is ignored in both cases.
    assertEquals(1, menu("button2", " ").num);
    close();
    assertEquals(1, menu("button2", null).num);
  }

  @Test public void badColourAndPositionFallBackToDefaults() {
    // Neither "white" nor "a,b" parses, so white and (0,0) are the expected fallbacks.
    fourthmenu menu = menu("bgcolor", "white", "button_xy_position1", "a,b");
    assertEquals(Color.WHITE, menu.bgcolor);
    assertEquals(new Rectangle(0, 0, 120, 25), menu.buttonPanels[1].getBounds());
  }

  @Test public void aButtonWithoutLinkAnimatesButOpensNothing() throws Exception {
    fourthbut panel = menu().buttonPanels[3];
    send(panel, MouseEvent.MOUSE_ENTERED);
    waitFor(() -> panel.offset == 13);
    // A button without a link posts no status and leaves the cursor alone while still animating.
    assertTrue(host.statuses.isEmpty());
    assertEquals(Frame.DEFAULT_CURSOR, host.frame.getCursorType());
    send(panel, MouseEvent.MOUSE_PRESSED);
    send(panel, MouseEvent.MOUSE_RELEASED);
    assertTrue(host.documents.isEmpty());
  }

  @Test public void leavingAPressedButtonDropsTheClickFace() throws Exception {
    fourthbut panel = menu().buttonPanels[1];
    send(panel, MouseEvent.MOUSE_PRESSED);
    shows(panel, CLICK);
    send(panel, MouseEvent.MOUSE_EXITED);
    shows(panel, NORMAL);
  }

  @Test public void withoutTheNoticeOnlyTheNormalFaceDiffers() throws Exception {
    fourthmenu menu = menu();
    int[] normal = pixels(menu.upper_half[1]), over = pixels(menu.overbut[1]);
    close();
    menu = menu("copyright", "");
    assertFalse(Arrays.equals(normal, pixels(menu.upper_half[1])));
    assertArrayEquals(over, pixels(menu.overbut[1]));
  }

  @Test public void anUnacceptedRegcodeStaysUnregistered() {
    fourthmenu menu = menu("regcode", "ABC123");
    assertFalse(menu.rg);
    send(menu.buttonPanels[1], MouseEvent.MOUSE_EXITED);
    assertTrue(host.statuses.get(host.statuses.size() - 1).startsWith("Unregistered version"));
  }
}
