/*
 * Runs a splash sequence: a centred logo on white, then after 1.5 s the full-screen front image
 * with sound 1, then after 3 s more a request to the owner to navigate to screen 1. showNotify
 * loads the images and starts the timing thread. hideNotify stops the sound and drops the images.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas implements Runnable {
	private MindMatrix owner = null;
	public boolean frontReady;
	public Image logoImage = null;
	public Image frontImage = null;
	public Thread thread = new Thread(this);
	public boolean started = false;

	public SplashCanvas(MindMatrix midlet) {
		this.owner = midlet;
		this.owner.initScreen(this);
	}

	public final void showNotify() {
		try {
			this.frontImage = Image.createImage("/front.jpg");
			this.logoImage = Image.createImage("/logo.jpg");
		} catch (Exception e) {
		}

		// A Thread can start only once, so the started flag and the isAlive check keep a second
		// showNotify from starting it again.
		if (!this.started && !this.thread.isAlive()) {
			this.thread.start();
		}
	}

	public final void hideNotify() {
		this.owner.stopSound(1);
		this.releaseImages();
	}

	private void releaseImages() {
		this.frontImage = null;
		this.logoImage = null;
	}

	public final void run() {
		this.started = true;

		try {
			Thread.sleep(1500L);
		} catch (InterruptedException e) {
		}

		this.frontReady = true;
		this.repaint();

		try {
			this.owner.playSound(1);
			Thread.sleep(3000L);
		} catch (InterruptedException e) {
			System.out.println("welcome error in playsound");
		}

		this.owner.navigateTo(1);
	}

	public final void paint(Graphics graphics) {
		MindMatrix.clearTemp();

		try {
			if (this.frontReady) {
				graphics.drawImage(this.frontImage, 0, 0, 20);
			} else {
				graphics.setColor(255, 255, 255);
				graphics.fillRect(0, 0, this.owner.screenWidth, this.owner.screenHeight);
				graphics.drawImage(this.logoImage, this.owner.screenWidth / 2, this.owner.screenHeight / 2, 3);
			}
		} catch (Exception e) {
			graphics.drawString("This is splash Screen", 0, this.owner.screenHeight / 2, 20);
		}

	}
}
