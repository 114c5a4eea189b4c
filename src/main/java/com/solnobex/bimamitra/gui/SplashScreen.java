/*
 * Shows a splash image centered on a black canvas, then replaces it with MainForm. A background
 * thread started by the constructor waits two seconds and calls dismiss; releasing a key or the
 * pointer calls dismiss sooner. dismiss switches screens only while the canvas is shown, so
 * whichever call comes second does nothing.
 */
package com.solnobex.bimamitra.gui;

import com.solnobex.bimamitra.MobileMitra;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends Canvas implements Runnable {

     private Image splashImage;
     private MobileMitra midlet;

     public SplashScreen(MobileMitra midlet) {

          this.midlet = midlet;
          try
          {
               // If the image cannot be loaded, the timer thread is not started, so only a key or
               // pointer release leaves the splash.
               splashImage = Image.createImage("/res/Splash.png");
               Thread t = new Thread(this);
               t.start();
          }
          catch(IOException ioex)
          {
               System.out.print(ioex.toString());
               ioex.printStackTrace();
          }
     }

     public void paint(Graphics g) {

          int width = getWidth();
          int height = getHeight();
          // 0x00000000 is black; the whole canvas is filled before the image is drawn on it.
          g.setColor(0x00000000);
          g.fillRect(0,0,width,height);
          g.drawImage(splashImage, width/2, height/2, Graphics.HCENTER | Graphics.VCENTER);
     }

     public void dismiss(){
          // This guard stops the timer from replacing a screen the user has already reached by
          // pressing a key.
          if(isShown()){
               Display.getDisplay(midlet).setCurrent(new MainForm(midlet));
          }
     }
     public void run() {
          try
          {
               // An interrupted sleep still falls through to dismiss, so the splash closes early
               // instead of staying up.
               Thread.sleep(2000);
          }

          catch(InterruptedException ex)
          {
               System.out.println("InterruptedException");
               ex.printStackTrace();
          }

          dismiss();

     }

     public void keyReleased(int key) {

          dismiss();
     }

     public void pointerReleased(int x,int y){
          dismiss();
     }
}
