/*
 * Button that, while focused, draws a rounded bubble of its text with a triangular tail on the
 * side of the button facing the screen centre. layoutBubble recomputes the bubble's size and
 * placement from font 2 whenever the position or text changes. paint draws relative to the
 * button's origin.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpeechBubble extends Button {
	private int bubbleX;
	private int bubbleY;
	private int bubbleWidth;
	private int bubbleHeight;
	private boolean pointingUp;
	private int tailX;
	
	public SpeechBubble(String name) {
		super(name);
	}
	
	public final void setPosition(int x, int y) {
		super.setPosition(x, y);
		layoutBubble();
	}
	
	public final void setText(String string) {
		super.setText(string);
		layoutBubble();
	}
	
	public final void paint(Graphics g) {
		paintBackground(g);
		// Translating to the button's origin lets the bubble fields be offsets from the button;
		// the matching translate below undoes it before the foreground is painted.
		g.translate(posX, posY);
		if (icon != null) {
			icon.paint(g);
		}
		if (badge != null) {
			badge.paint(g);
		}
		if (focused) {
			g.setColor(0xFF0000);
			g.drawRect(0, 0, width - 1, height - 1);
			
			Graphics g2 = g;
			SpeechBubble w = this;
			FontManager.getInstance().beginDraw();
			FontManager.getInstance().setFont(2);
			g2.setColor(0x000000);
			g2.fillRoundRect(w.bubbleX, w.bubbleY, w.bubbleWidth, w.bubbleHeight, 8, 8);
			g2.setColor(0xFFFFFF);
			g2.drawRoundRect(w.bubbleX, w.bubbleY, w.bubbleWidth, w.bubbleHeight, 8, 8);
			g2.setColor(0x000000);
			// The tail is 8 pixels wide at its base, which lies 8 to 9 pixels outside the button.
			// Its tip touches the button's top edge when the bubble is above and its bottom edge
			// when the bubble is below.
			g2.fillTriangle(w.tailX, w.pointingUp ? -9 : (w.height + 8), w.tailX + 8, w.pointingUp ? -9 :
				(w.height + 8), w.tailX + 4, w.pointingUp ? 0 : w.height);
			g2.setColor(0xFFFFFF);
			g2.drawLine(w.tailX + 4, w.pointingUp ? 0 : w.height, w.tailX, w.pointingUp ? -8 : (w.height + 8));
			g2.drawLine(w.tailX + 4, w.pointingUp ? 0 : w.height, w.tailX + 8, w.pointingUp ? -8 : (w.height + 8));
			g2.setColor(0xFFFFFF);
			FontManager.getInstance().drawText(g2, w.text, w.bubbleX + 5, w.bubbleY + 1);
			FontManager.getInstance().endDraw();
		}
		g.translate(-posX, -posY);
		paintForeground(g);
	}
	
	/**
	 * Uses width and height as they stand, so they must be set before the text or position
	 * changes. With null text the previous layout is kept. Example: at posX 10 on a 240-wide
	 * screen, bubbleX is 0 and tailX is 8. With posY in the lower half, the bubble sits above at
	 * -bubbleHeight - 8 and pointingUp is true.
	 */
	private void layoutBubble() {
		if (text == null) {
			return;
		}
		FontManager.getInstance().beginDraw();
		FontManager.getInstance().setFont(2);
		bubbleWidth = FontManager.getInstance().stringWidth(text) + 10;
		bubbleHeight = FontManager.getInstance().stringHeight(text);
		if (posX < (Screen.getInstance().getWidth() / 2)) {
			bubbleX = 0;
			tailX = 8;
		} 
		else {
			// Right-aligns the bubble with the button's right edge.
			bubbleX = width - bubbleWidth;
			tailX = 0;
		}
		if (posY < (Screen.getInstance().getHeight() / 2)) {
			bubbleY = height + 8;
			pointingUp = false;
		} 
		else {
			bubbleY = -bubbleHeight - 8;
			pointingUp = true;
		} 
		FontManager.getInstance().endDraw();
	}
	
}
