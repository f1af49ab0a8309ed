/*
 * Reads and writes files by name in the app's private storage through Context, covering text, raw
 * bytes and bitmaps, with an optional toast for success or failure. loadBitmap layers on
 * loadBytes. loadText and saveText are what the trackers use to keep their "value,count" records
 * between runs. The save and load methods catch errors and report them through the return value
 * instead of throwing.
 */
package libs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtils {
	
	//os
	public static boolean saveText(Context context, String fileName, String str, boolean overwrite, boolean doToast) {
		FileOutputStream stream = null;
		OutputStreamWriter writer = null;
		
		try {
			// With overwrite true, MODE_PRIVATE replaces the contents; with false, MODE_APPEND
			// adds str to the end. The trackers pass true, so each file holds one record.
			stream = context.openFileOutput(fileName, overwrite ? Context.MODE_PRIVATE : Context.MODE_APPEND);
			writer = new OutputStreamWriter(stream);
			writer.write(str);
			writer.flush();
			
			if(doToast) Toast.makeText(context, "\"" + fileName + "\" has been saved", Toast.LENGTH_SHORT).show();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			if(doToast) Toast.makeText(context, "Saving \"" + fileName + "\" failed", Toast.LENGTH_SHORT).show();
			return false;
		} finally {
			// The writer is closed before the stream. Errors while closing are swallowed and leave
			// the returned value unchanged.
			try {
				if(writer != null) writer.close();
				if(stream != null) stream.close();
			} catch(Exception e) {
				
			}
		}
	}
	
	//os
	public static boolean saveBitmap(Context context, String fileName, Bitmap bitmap, Bitmap.CompressFormat format, int quality, boolean doToast) {
		FileOutputStream stream = null;
		
		try {
			stream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			// Quality is passed to Bitmap.compress as is. true is returned whenever no exception
			// was thrown.
			bitmap.compress(format, quality, stream);
			stream.flush();
			
			if(doToast) Toast.makeText(context, "\"" + fileName + "\" has been saved", Toast.LENGTH_SHORT).show();
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			if(doToast) Toast.makeText(context, "Saving \"" + fileName + "\" failed", Toast.LENGTH_SHORT).show();
		} finally {
			if(stream != null) try {
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Reached only through the catch path, since success returns inside try.
		return false;
	}
	
	//is
	public static String loadText(Context context, String fileName, boolean doToast) {
		FileInputStream stream = null;
		InputStreamReader reader = null;
		String string = null;
		
		try {
			stream = context.openFileInput(fileName);
			reader = new InputStreamReader(stream);
			
			// The buffer is sized from available() and filled by a single read. count is the
			// number of chars actually decoded, so the string is cut to that length.
			char[] inputBuffer = new char[stream.available()];
			int count = reader.read(inputBuffer);
			string = new String(inputBuffer, 0, count);
			
			if(doToast) Toast.makeText(context, fileName + " has been loaded", Toast.LENGTH_SHORT).show();
			return string;
		} catch(Exception e) {
			e.printStackTrace();
			if(doToast) Toast.makeText(context, "Loading \"" + fileName + "\" failed", Toast.LENGTH_SHORT).show();
			// A missing file, the trackers' first-run case, lands here with string still null.
			return string;
		} finally {
			try {
				if(reader != null) reader.close();
				if(stream != null) stream.close();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	//is
	public static byte[] loadBytes(Context context, String fileName, boolean doToast) {
		InputStream stream = null;
		byte[] buffer = null;
		
		try {
			stream = context.openFileInput(fileName);
			BufferedInputStream f = new BufferedInputStream(stream);
			buffer = new byte[f.available()];
			f.read(buffer);
			f.close();
			
			if(doToast) Toast.makeText(context, fileName + " has been loaded", Toast.LENGTH_SHORT).show();
			return buffer;
		} catch(Exception e) {
			e.printStackTrace();
			if(doToast) Toast.makeText(context, "Loading \"" + fileName + "\" failed", Toast.LENGTH_SHORT).show();
			// buffer stays null if opening the file failed.
			return buffer;
		} finally {
			if(stream != null) try {
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	//is
	public static Bitmap loadBitmap(Context context, String fileName, BitmapFactory.Options options, boolean doToast) {
		byte[] buffer = loadBytes(context, fileName, doToast);
		// Null bytes short-circuit. decodeByteArray itself returns null for data it cannot decode.
		if(buffer == null) return null;
		Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
		return bitmap;
	}
	
	//os
	public static boolean fileExists(String path) {
		// Takes a filesystem path, unlike the other methods, which take a name inside private
		// storage.
		File file = new File(path);
		return file.exists();
	}
	
	//os
	public static boolean deleteFile(Context context, String fileName) {
		// Removes a private file by name and returns false when nothing was deleted.
		return context.deleteFile(fileName);
	}
	
}
