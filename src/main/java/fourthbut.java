/*
 * Draws one menu button as an image whose upper and lower halves slide apart when the mouse
 * enters, uncovering the image beneath, and shows a pressed image while the mouse is down. Mouse
 * events set state (1 opening, 2 closing, 0 idle) and pressed. The owning menu's thread calls prs
 * on each tick while state is nonzero, which moves offset by inc and repaints. update composes
 * each frame into the private buffer oi, and paint copies that buffer to the screen.
 */
import java.applet.Applet;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

//**********************************************************************
public class fourthbut extends Applet  {
  Thread thread;
  /**
   * state is 1 while opening, 2 while closing and 0 when idle; offset is how far, in pixels, each
   * half has moved; index selects this button's entries in the menu's arrays.
   */
  int iw, ih, state, offset, inc, index, myuk; 
  Image oi,oimg,cimg,lower_half,upper_half;
  Graphics og;  
  fourthmenu menu;
  URL url;
  boolean pressed = false;
//**********************************************************************
  public fourthbut(fourthmenu menu, Image oimg, Image cimg, int iw, int ih,
                  int index, Image upper_half, Image lower_half) {
    setLayout(null);
    this.menu = menu;
    this.iw = iw;
    this.ih = ih;
    this.oimg = oimg;
    this.cimg = cimg;
    this.upper_half = upper_half;
    this.lower_half = lower_half;
    // The step is read only once here, so the menu must set anim_speed before it builds its
    // buttons.
    inc = menu.anim_speed;
    this.index = index;
    oi = menu.createImage(this.iw,this.ih);
    og = oi.getGraphics();
    resize(this.iw, this.ih);
    show();
    repaint();
    pressed = false;
  }
//**********************************************************************
  public void update(Graphics g) {
    // upper and lower halves slide apart by the current offset
    if (pressed == false) {
    og.drawImage(oimg,0,0,menu);
    // The upper half moves up by offset and the lower half moves down from its resting place at
    // upper_height, uncovering oimg between them.
    og.drawImage(upper_half,0,-offset,menu);
    og.drawImage(lower_half, 0, menu.upper_height+offset, menu); }
    else og.drawImage(cimg,0,0,menu);
    paint(g);
  }
//**********************************************************************
  public void paint(Graphics g) {
    g.drawImage(oi, 0, 0, menu); 
  }
//**********************************************************************
  public synchronized boolean mouseEnter(Event evt, int x, int y) {
    state=1;
    // Buttons whose link is blank still animate but get no hand cursor or status text.
    if(menu.active[index]==1) {
      menu.frame.setCursor(Frame.HAND_CURSOR);
      menu.showStatus(""+menu.statusMsgs[index]);
    }
    return true;
  }
//**********************************************************************
  public synchronized boolean mouseExit(Event evt, int x, int y){
    state=2; 
    pressed =false;
    repaint();
    menu.frame.setCursor(Frame.DEFAULT_CURSOR);
    if(menu.rg != true)
    menu.showStatus("Unregistered version of Fourth Menu Java applet,"+
                    "(menus.example)");
    else menu.showStatus("");
    return true;
  }
//**********************************************************************
  public boolean mouseUp(Event evt, int x, int y) {
    pressed =false;
    repaint();
    if(menu.active[index]==1) {
      try  {
        if ((menu.links[index]).startsWith("http://"))
        url = new URL(""+menu.links[index]);
        else
        url = new URL(menu.getCodeBase(),""+menu.links[index]);
        }
      catch (Exception e) { return true; }
      menu.getAppletContext().showDocument(url,menu.target_frame[index]); }
    return true;
  }
//**********************************************************************
  public boolean mouseDown(Event evt, int x, int y) {
    pressed =true; 
    repaint();
    return true;
  }
//**********************************************************************
  public synchronized void prs() { 
    if (state == 1) {
     offset = offset + inc;
     // The halves stop once offset reaches the taller half's height. With ih 25 the halves are 12
     // and 13 pixels, so inc 2 gives offsets 2, 4 … 12, then 14 clamped to 13, and the state turns
     // idle.
     if (offset >= Math.max(menu.upper_height,menu.lower_height)) {
      offset = Math.max(menu.upper_height,menu.lower_height);
      state = 0; }
   repaint(); }
    if(state == 2) {
      offset = offset - inc;
      if(offset <= 0){
       offset = 0;
       state = 0; }
    repaint(); }
  }
//**********************************************************************
}
