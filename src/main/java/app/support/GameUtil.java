/*
 * Static helpers shared across the game: posting handler messages, moving save data between files,
 * the shared GameState.bytes buffer and the int array GameState.scores, building bitmaps and text
 * images at a common density, deriving layout values from the screen size, and drawing random
 * numbers. A load chains readFileToBuffer, decryptBlocks, bytesToInts, then resetPositions and
 * readNext calls, while a save runs resetPositions, pushInt, intsToBytes, encryptBlocks and
 * writeBufferToFile. The static random and resources fields are not assigned here, so they must be
 * set before randomBelow, randomRange or getResourceString run.
 */
package app.support;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Message;
import android.util.DisplayMetrics;

import com.ecogame.popcorn.NA;
import com.ecogame.popcorn.global_platform;

import app.board.GameState;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

//wrap up a lot of special calls

public class GameUtil
{
	//random numbers
	public static Random random;
	/**
	 * add a message to the Android event queue
	 * @param code - app specific code to identify the event
	 */
	public static void postMessage(int code)
	{
		// Message.obtain reuses a pooled Message; the what field carries the code so the handler
		// can tell events apart.
		Message message=Message.obtain();
		message.what=code;
		// The message is only queued here and is handled later on the handler's thread, so the
		// caller must not expect its effect on return.
		global_platform.instance.handler.sendMessage(message);
	}
	
	/**
	 * Cursors into GameState.scores, shared by every caller; each readNext or pushInt advances its
	 * own cursor by one.
	 */
	public static int readPos;
	public static int writePos;
	
	public static void resetPositions()
	{
		readPos=0;
		writePos=0;
	}
	
	public static int readNext()
	{
		// Post-increment returns scores[readPos] and then advances; reading past the array's end
		// throws ArrayIndexOutOfBoundsException.
		return GameState.scores[readPos++];
	}
	
	public static void pushInt(int n)
	{
		GameState.scores[writePos++]=n;
	}
	
	//pass the byte buffer through the native routine 16 bytes at a time; a trailing partial block is left as is

	public static void encryptBlocks(int size)
	{
		// Block x covers bytes x*16 through x*16+15, for example 16 through 31 when x is 1.
		int n=size/16;
		for(int x=0; x<n; x++)
			{
			for(int y=0; y<16; y++)
					{
					byte b=GameState.bytes[x*16+y];
					NA.a.put(y, b);
					}

				// Each block goes out through NA.a, NA.n2() runs, and the 16 bytes in NA.b are
				// written back over the same slots, so the buffer changes in place.
				NA.n2();
		for(int y=0; y<16; y++)
					{
			byte b=NA.b.get(y);
			GameState.bytes[x*16+y]=b;
					}
			}
	}

	/**
	 * Same in-place, whole-block walk as encryptBlocks, calling NA.n3() instead.
	 */
	public static void decryptBlocks(int size)
	{
		int n=size/16;
		for(int x=0; x<n; x++)
			{
		for(int y=0; y<16; y++)
					{
					byte b=GameState.bytes[x*16+y];
					NA.a.put(y, b);
					}

				NA.n3();
		for(int y=0; y<16; y++)
					{
			byte b=NA.b.get(y);
			GameState.bytes[x*16+y]=b;
					}
			}
	}

	/**
	 * Masking with 0xFF stops sign extension: without it a byte of -1 would fill all 32 bits;
	 * packBytes(1,2,3,4) gives 0x01020304.
	 */
	public static int packBytes(byte b, byte b1, byte b2, byte b3)
	{
		return (b&0xFF)<<24|
				(b1&0xFF)<<16|
				(b2&0xFF)<<8|
				(b3&0xFF);
	}
	
	/**
	 * n is a byte count, so n/4 ints are built and 1 to 3 trailing bytes are ignored; the bytes go
	 * to packBytes in reverse, so bytes 4,3,2,1 become 0x01020304.
	 */
	public static void bytesToInts(int n)
	{
		int j=0;
		n/=4;
		for(int i=0; i<n; i++)
		{
			Byte a=GameState.bytes[j];
			Byte b=GameState.bytes[j+1];
			Byte c=GameState.bytes[j+2];
			Byte d=GameState.bytes[j+3];
			
			GameState.scores[i]=packBytes(d, c, b, a);
			j+=4;
		}
	}
	
	/**
	 * Writes the lowest byte first, the inverse of bytesToInts, so calling bytesToInts with the
	 * same n restores the same ints.
	 */
	public static void intsToBytes(int n)
	{
		int k=0;
		n/=4;
		for(int i=0; i<n; i++)
		{
			int j=GameState.scores[i];
			Byte a=(byte)((j)&0xFF);
			Byte b=(byte)((j>>8)&0xFF);
			Byte c=(byte)((j>>16)&0xFF);
			Byte d=(byte)((j>>24)&0xFF);
			GameState.bytes[k]=a;
			GameState.bytes[k+1]=b;
			GameState.bytes[k+2]=c;
			GameState.bytes[k+3]=d;
			k+=4;
		}
	}

	public static String getResourceString(int id)
	{
		return resources.getString(id);
	}

	public static float sine(float n)
	{
		return (float)Math.sin(n);
	}

	public static float cosine(float n)
	{
		return (float)Math.cos(n);
	}

	public static float arcTangent(float n)
	{
		return (float)Math.atan(n);
	}

	/**
	 * The whole source is drawn shifted by the negative offset; the canvas clips everything
	 * outside width by height, and any area beyond the source's edges stays transparent.
	 */
	public static Bitmap cropBitmap(Bitmap x, int offsetx, int offsety, int width, int height)
	{
		Bitmap cropped=createBitmap(width, height);
		Canvas c=new Canvas(cropped);
		c.drawBitmap(x, -offsetx, -offsety, null);
		return cropped;
	}

	/**
	 * Frames are cut from one horizontal strip, left to right; width uses integer division, so a
	 * 100-pixel strip with 3 sprites gives 33-pixel frames and drops the last column, and a count
	 * of 0 throws ArithmeticException.
	 */
	public static void splitSheet(String resource, int spritecnt, ArrayList<Bitmap>list)
	{
		String n=resource;
		Bitmap a=BitmapHelper.loadAssetBitmap(n);
		int origx=a.getWidth();
		int origy=a.getHeight();
		int width=origx / spritecnt;
		int height=origy;
		for(int i=0, ix=0, iy=0; i<spritecnt; i++, ix+=width)
		{
			Bitmap temp=cropBitmap(a, ix, iy, width, height);
			list.add(temp);
		}
	}

	/**
	 * GameState.combo serves as the target density; it is applied only when positive and
	 * different, and a null bitmap is ignored.
	 */
	public static void applyTargetDensity(Bitmap a)
	{
		if(a!=null)
		{
			int dens=a.getDensity();
			if(GameState.combo>0&&dens!=GameState.combo)
			{
				a.setDensity(GameState.combo);
			}
		}
	}

	public static Bitmap createBitmap(int w, int h)
	{
		Bitmap b=Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		applyTargetDensity(b);
		return b;
	}

	public static Bitmap scaleBitmap(Bitmap a, int w, int h)
	{
		// Passing true enables filtering for smoother scaling.
		Bitmap b=Bitmap.createScaledBitmap(a, w, h, true);
		applyTargetDensity(b);
		return b;
	}

	public static Bitmap combineBitmaps(Bitmap first, int x1, int y1, Bitmap second,
			int x2, int y2, int w, int h)
	{
		Bitmap x=createBitmap(w, h);
		applyTargetDensity(x);
		Canvas c=new Canvas(x);
		c.drawBitmap(first, x1, y1, null);
		c.drawBitmap(second, x2, y2, null);
		return x;
	}

	public static Size2D getScreenSize()
	{
		Size2D ret=new Size2D();
		DisplayMetrics metrics=new DisplayMetrics();
		global_platform.instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ret.width=(int)metrics.widthPixels;
		ret.height=(int)metrics.heightPixels;
		return ret;
	}

	//set the game dimensions and gameplay area
	public static void setScreenSize(int wid, int hgt)
	{
		GameState.xOffset=wid;
		GameState.yOffset=hgt;
		// These ratios compare against a 640 by 960 reference; for 1080 by 1920, x is 1.6875 and y
		// is 2.0, so counter becomes 1080/10 = 108.
		float x=GameState.xOffset/640f;
		float y=GameState.yOffset/960f;
		int xx=GameState.xOffset;
		int yy=GameState.yOffset;
		GameState.counter=x>y? yy/10: xx/10;
		// Height over width, so 1920 by 1080 gives about 1.78, which selects layout class 4 below.
		GameState.scale=GameState.yOffset/(float)GameState.xOffset;

		//bucket the height/width ratio into a layout class from 1 to 5, -1 if it is not a number
		float ratio=GameState.scale;
		int ratio2=(ratio>=2f)?5:
			(1.7<=ratio&&ratio<2f)?4:(1.4<=ratio&&ratio<1.7)?3:(1.3<=ratio&&ratio<1.4)?2:(ratio<1.3)?1:-1;

		GameState.rows=ratio2;

		float width=GameState.xOffset;
		float widthDensity;
		// get the width of the screen in inches
		DisplayMetrics metrics=new DisplayMetrics();
		global_platform.instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		widthDensity=metrics.xdpi;
		// Pixel width over horizontal dpi gives inches, so 1080 pixels at 420 dpi is about 2.57
		// and leaves paused false.
		width /= widthDensity;
		GameState.paused=width>3.54f;
	}

	public static boolean isDeviceUseDisabled()
	{
		String n;
		n="DoNotUseMyDevices";
		// On the first call the missing key is stored as 1, so the result is true unless a
		// different value was saved later.
		boolean testnum2=BitmapHelper.isMissingKey(n);
		if(testnum2)
		{
			BitmapHelper.putIntPref(n, 1);
		}
		return BitmapHelper.getIntPref(n)==1;
	}

	/**
	 * read a file from the external files directory into the byte buffer
	 * and return the number of bytes read, 0 on error
	 */
	public static int readFileToBuffer(String file)
	{
		String fullPath=global_platform.instance.getExternalFilesDir(null)+"/"+file;
		int length=0;
		try(FileInputStream str=new FileInputStream(fullPath))
		{
			// A single read fills at most bytes.length bytes; an empty file makes read return -1,
			// which is returned as is.
			length=str.read(GameState.bytes);
		}catch(IOException e)
		{
			e.printStackTrace();
			length=0;
		}
		return length;
	}
	
	public static void writeBufferToFile(String file, int size)
	{
		String fullPath=global_platform.instance.getExternalFilesDir(null)+"/"+file;
		// The stream replaces any existing file; on IOException the trace is printed and the
		// caller is not told.
		try(FileOutputStream str=new FileOutputStream(fullPath))
		{
			str.write(GameState.bytes, 0, size);
		}catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	public static Paint paint;
	public static Rect bounds;
	public static Resources resources;
	
	public static Font createPaint(float size, int red, int green, int blue)
	{
		Font font=new Font();
		font.paint=new Paint();
		font.paint.setAntiAlias(true);
		font.paint.setTextSize(size);
		font.paint.setARGB(255, red, green, blue);
		return font;
	}

	/**
	 * label.paint is only touched after setFace, so the colour is applied to the paint that
	 * setFace produced.
	 */
	public static Font createLabel(String text, float requiredTextWidth, int red, int green, int blue)
	{
		//this sets paint
		Font label=new Font();
		label.setFace(text, requiredTextWidth);
		label.paint.setARGB(255, red, green, blue);
		return label;
	}

	public static Bitmap renderText(String text, Font font, int xBuffer, int yBuffer)
	{
		//render the text
		Size2D tSize2;
		{
			tSize2=font.measure(text);

			float w=tSize2.width;
			float h=tSize2.height;

			// The bitmap is the measured text plus each buffer on both sides, so text of 100 by 20
			// with buffers 4 and 2 gives 108 by 24.
			Bitmap b2=createBitmap((int)(w+xBuffer+xBuffer), (int)(h+yBuffer+yBuffer));

			Canvas c=new Canvas(b2);

			Rect bounds=new Rect();
			c.getClipBounds(bounds);

			int cHeight=bounds.height();
			int cWidth=bounds.width();

			font.paint.setTextAlign(Paint.Align.LEFT);
			Rect bounds2=new Rect();
			int len=text.length();
			font.paint.getTextBounds(text, 0, len, bounds2);

			// center the text bounds in the bitmap
			float x2=cWidth / 2.0f-bounds2.width() / 2.0f-bounds2.left;
			float y2=cHeight / 2.0f+bounds2.height() / 2.0f-bounds2.bottom;

			c.drawText(text, x2, y2, font.paint);
			text.equals("Truyền thống");
			return b2;
		}
	}
	
	public static int randomBelow(int size)
	{
		// Returns 0 through size-1; size must be positive.
		return random.nextInt(size);
	}
	
	public static int randomRange(int low, int hi)
	{
		// Both ends are inclusive: randomRange(3,5) is randomBelow(3)+3, giving 3, 4 or 5.
		return randomBelow(hi-low+1)+low;
	}

	public static String format(String x, Object...y)
	{
		// The default locale decides digits and decimal separators in the result.
		return String.format(Locale.getDefault(), x,y);
	}
	
	public static int counter;
}
