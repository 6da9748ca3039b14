/*
 * Builds an image-button menu from applet parameters and drives its animation. init counts buttons
 * from button1, button2 and so on up to the first missing or blank one, and waits for the three
 * face images. It then prerenders each button's label onto the normal, mouse-over and click faces,
 * splits the normal face into upper and lower halves, and places one fourthbut child per button.
 * Per-button arrays have num+1 slots and use indexes 1 to num. run is the animation thread: every
 * 30 ms it calls prs on each button whose state is nonzero.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.util.StringTokenizer;

//**********************************************************************
public class fourthmenu extends Applet implements Runnable {
  Thread runner;
  int idx,spare,num, iw, ih,w,h,txth,yp,xp,anim_speed,text_yoffset,
      upper_height, lower_height;
  String value = "", text_align = "", regcode = "", infostr = "";
  Color bgcolor,text_color,mouseover_text_color,click_text_color;
  Font font;
  FontMetrics fmetrics;
  Image offimg,offimg2,button_image,mouseover_button_image,
        click_button_image;
  Graphics offg,offg2;
  String texts[],links[],statusMsgs[],target_frame[];
  int active[], xpos[], ypos[];
  Image normalbut[], overbut[], clickbut[], upper_half[], lower_half[];
  boolean rg = false;
  fourthbut buttonPanels[];
  Frame frame;
  Container container; 
//**********************************************************************
  public void init() {
    setLayout(null);  
    infostr = getParameter("copyright");
    if (infostr == null)
      infostr = "";		
    regcode = getParameter("regcode");
    // rg becomes true only when regcode equals one of two fixed strings, and it only decides which
    // text the status bar shows on mouse exit.
    if (regcode != null)
      if ((regcode.equals("REGCODE_PLACEHOLDER_1") == true) ||
          (regcode.equals("REGCODE_PLACEHOLDER_2") == true))
          rg = true;	
      // Colours are read as hex numbers; a missing or unparseable value falls back to 16777215,
      // which is 0xFFFFFF, white.
      bgcolor= new Color(fi("bgcolor",16,16777215));
      anim_speed= fi("anim_speed",10,2);
      text_yoffset=fi("text_yoffset",10,0);
      setBackground(bgcolor);
      text_align=stp("text_align","center");
      text_color=new Color(fi("text_color",16,16777215));	
      mouseover_text_color=new Color(fi("mouseover_text_color",16,16777215));
      click_text_color=new Color(fi("click_text_color",16,16777215));
      font= new Font(stp("font_type","Helvetica"),
                            fi("font_style",10,Font.BOLD),
                            fi("font_size",10,12));
    fmetrics= getFontMetrics(font);
    idx=1;	
    // Stops at the first buttonN that is missing or blank and keeps the last good number. With
    // button1 to button3 set, idx reaches 4 and num becomes 3; with no button1, num is 0.
    while(true) {
      value=getParameter("button"+idx);
      if (value == null) {
        idx--;	 
        if (idx < 0)  
        idx=0;
        break; }		
      if (value.trim().equals("")) {
        idx--;
        if (idx < 0)
        idx=0;
        break; }		
      idx++; }
    num = idx; 
    MediaTracker mt = new MediaTracker(this);  

    button_image=getImage(getCodeBase(),stp("button_image",""));
    mouseover_button_image=
      getImage(getCodeBase(),stp("mouseover_button_image",""));
    click_button_image=
      getImage(getCodeBase(),stp("click_button_image",""));
 
    mt.addImage(button_image, 1);
    mt.addImage(mouseover_button_image, 2);
    mt.addImage(click_button_image, 3); 
    // Waiting for all three images matters because button_image's width and height set the size of
    // every button below.
    try {mt.waitForAll();} catch (InterruptedException e) {}	
    texts = new String[num+1];     
    links = new String[num+1];	
    statusMsgs= new String[num+1];
    active = new int[num+1];
    xpos = new int[num+1];
    ypos = new int[num+1];
    target_frame = new String[num+1];
    normalbut = new Image[num+1];
    overbut = new Image[num+1];
    clickbut = new Image[num+1];
    upper_half = new Image[num+1];
    lower_half = new Image[num+1];
    buttonPanels = new fourthbut[num+1];
    idx=1;
    while(idx<=num) {
      value=stp("button_xy_position"+idx,"0,0");
      StringTokenizer data = new StringTokenizer(value,",");
      try {xpos[idx]=Integer.parseInt(data.nextToken(),10);}
      catch (Exception e) {xpos[idx]=0;}
      try {ypos[idx]=Integer.parseInt(data.nextToken(),10);}
      catch (Exception e) {ypos[idx]=0;}
	
      texts[idx]=stp("button"+idx,"");
      links[idx]=stp("link"+idx,"");
      statusMsgs[idx]=stp("status_bar_msg"+idx," ");
      target_frame[idx]=stp("target_frame"+idx,"_self");
      // A blank link marks the button inactive: it still animates but cannot be clicked through.
      if (links[idx].trim().equals("")) 
      active[idx]=0;
      else
	active[idx]=1;
      idx++; }
    iw=button_image.getWidth(this);
    ih=button_image.getHeight(this);	
    offimg2 = createImage(iw, ih);     
    offg2 = offimg2.getGraphics();
    offg2.setFont(font);	
    txth=fmetrics.getDescent() + fmetrics.getAscent();
show();
//**********************************************************************
    String aw="",ah="";
    int fget = 1;

    aw=getParameter("applet_width");
    // applet_width and applet_height are used only when both are present and nonblank; otherwise,
    // or if either fails to parse, the applet's current size is taken.
    if((aw == null) || aw.trim().equals("")) fget = 0;
    ah=getParameter("applet_height");
    if((ah == null) || ah.trim().equals("")) fget = 0;
    
    try {
      if (fget == 1) {
        w=Integer.parseInt(aw,10);
        h=Integer.parseInt(ah,10);
      }
      else {
	w=size().width; 
        h=size().height; 
      }
    }
    catch (Exception e) {
      w=size().width; 
      h=size().height; 
    }
//**********************************************************************
    container=getParent();
    // Climbs the parents to the enclosing Frame, whose cursor the buttons change on enter and
    // exit.
    while((container instanceof Frame)==false)
    container=container.getParent();
    frame =(Frame)container;

//**********************************************************************
    yp=(ih-txth)/2+fmetrics.getAscent();
    // heights of the upper and lower button halves
    upper_height = ih /2;
    // The lower half takes the odd pixel, so ih 25 gives halves of 12 and 13.
    lower_height = ih-upper_height;	
    idx=1;
    while(idx<=num){
      offg2.setColor(bgcolor);
      offg2.fillRect(0,0,iw,ih); 
      offg2.drawImage(button_image,0,0,this);
      offg2.setColor(text_color);
      // Any text_align other than left centers the label: a button 100 wide with text 40 wide
      // gives xp 30.
      if(text_align.equals("left") == true)
      xp=0;
      else
      xp=(iw-fmetrics.stringWidth(""+texts[idx]))/2;

      if(infostr.equals(
       ("Copyright (c) 2001 Jane Sample,http://menus.example")) != true)
       offg2.drawString("copyright error!",xp,yp+text_yoffset);
      else
       offg2.drawString(""+texts[idx],xp,yp+text_yoffset);

      // The normal face is cropped from offimg2 before the same scratch image is cleared and
      // redrawn for the mouse-over face and then the click face.
      upper_half[idx] = createImage(new FilteredImageSource(offimg2.getSource(), 
                              new CropImageFilter(0,0,iw,upper_height)));
      lower_half[idx] = createImage(new FilteredImageSource(offimg2.getSource(), 
                              new CropImageFilter(0,upper_height,iw,lower_height)));
      offg2.drawImage(upper_half[idx],0,0,this);
      offg2.drawImage(lower_half[idx],0,0,this);
      offg2.setColor(bgcolor);

      offg2.fillRect(0,0,iw,ih); 
      offg2.drawImage(mouseover_button_image,0,0,this);
      offg2.setColor(mouseover_text_color);
      offg2.drawString(""+texts[idx],xp,yp+text_yoffset);
      overbut[idx]= createImage(offimg2.getSource());	
      offg2.drawImage(overbut[idx],0,0,this);
      offg2.setColor(bgcolor);
      offg2.fillRect(0,0,iw,ih);
      offg2.drawImage(click_button_image,0,0,this);
      offg2.setColor(click_text_color);
      offg2.drawString(""+texts[idx],xp,yp+text_yoffset);
      clickbut[idx]= createImage(offimg2.getSource());
      offg2.drawImage(clickbut[idx],0,0,this);
      idx++;	
    }
   
    offg2.dispose();	
    // offimg is the whole-applet background, filled once with bgcolor and copied to the screen by
    // paint.
    offimg = createImage(w, h);     
    offg = offimg.getGraphics();
    offg.clipRect(0,0,w,h);
    offg.setColor(bgcolor);
    offg.fillRect(0,0,w,h);	
    idx=1;
    while(idx<=num){
      // Each child receives the mouse-over face as oimg, which shows between its sliding halves.
      buttonPanels[idx] =
      new fourthbut(this,overbut[idx],clickbut[idx],iw,ih,idx,upper_half[idx],lower_half[idx]);
      buttonPanels[idx].reshape(xpos[idx],ypos[idx],
    			       xpos[idx]+iw,ypos[idx]+ih);
      add(buttonPanels[idx]);
      buttonPanels[idx].show();	
      buttonPanels[idx].resize(iw,ih);
      idx++; }
  } // end init
//**********************************************************************  
  public int fi(String param, int radix, int defaultparam) {
    String value="";
    value=getParameter(param);
    if (value == null)
      return defaultparam;
    try {  
      return Integer.parseInt(value,radix);}
    catch (Exception e) {
      return defaultparam;  }
  }
//**********************************************************************  
  public String stp(String param, String defaultparam) {
    String value="";
    value=getParameter(param);
    if (value == null)
      return defaultparam;
    return value;
  }
//********************************************************************** 
  public void update(Graphics g) { 
    // Skips the default background clear and just copies offimg.
    paint(g); 
  }
//**********************************************************************
  public void paint(Graphics g) { 
    g.drawImage(offimg,0,0,this); 
  }
//**********************************************************************
  public boolean mouseExit(Event evt, int x, int y) {
    if (rg != true)
      showStatus("Unregistered version of Fourth Menu Java applet,"+
                    "(menus.example)");
    return true;
  }
//********************************************************************** 
  public void start() {
    // stop discards the thread, so the next start creates a fresh one.
    if (runner == null) {
      runner = new Thread(this);
      runner.start();    }
    else {
      runner.resume();  }
  }
//********************************************************************** 
  public void stop() {
    if (runner != null) { 
      runner.stop();
      runner = null;  }  
  }
//********************************************************************** 
  public void destroy() {
    runner = null;
  }
//**********************************************************************  
  public void run() {
    // This first pass repaints every button and the applet once before the animation begins.
    idx=1;	
    while (idx <= num) {	
      buttonPanels[idx].repaint();
      idx++;  }
    repaint();	
    while(true)  {
      idx=1;
      // Only buttons in motion are stepped; prs returns them to state 0 when they finish.
      while(idx<=num) {  
        if(buttonPanels[idx].state!=0){
          buttonPanels[idx].prs(); }
        idx++;	}
      // Each tick moves a half by anim_speed pixels, so the default of 2 opens a 13-pixel half in
      // 7 ticks, about 210 ms.
      try{Thread.sleep(30);}catch (InterruptedException e) {e.printStackTrace();}
    }	 
  }
//**********************************************************************
}
