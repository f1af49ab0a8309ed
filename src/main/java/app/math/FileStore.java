package app.math;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Class for storing and loading files
 *
 */
public class FileStore {

	/**
         * Saves text data to phones memory
         * @param context Context for getting storage
         * @param fileName File name including file extension
         * @param data Text that will be saved
         * @param overwrite Determines if old file gets overwritten
         * @param progressInfo Determines if a toast message is shown
         * @return True if saving succeeded
         */
	public static boolean saveText(Context context, String fileName, String data, boolean overwrite, boolean progressInfo)
	{
            // True only after write and flush complete.
            boolean saved = false;
            OutputStreamWriter fout = null;
            FileOutputStream os =null;
            int opt;
            // MODE_PRIVATE replaces an existing file. MODE_APPEND adds to its end.
            if (!overwrite) opt=Context.MODE_APPEND; else opt =Context.MODE_PRIVATE;
            try{ // store data into file
                os = context.openFileOutput(fileName,opt);
                // No charset is given, so the platform default is used. loadText reads back with
                // the same default.
                fout = new OutputStreamWriter(os);
                fout.write(data);
                fout.flush();

                if(progressInfo) Toast.makeText(context, "\""+fileName+"\""+" has been saved",Toast.LENGTH_SHORT).show();
                saved=true;
            }catch(Exception e){
               // Any exception gives false, and the exception itself is discarded.
               if(progressInfo) Toast.makeText(context, "Saving \""+fileName+"\""+" failed",Toast.LENGTH_SHORT).show();
            }finally{ // close streams
                try {
                    // Closing the writer also closes os, and closing os again has no effect.
                    if(fout != null) fout.close();
                    if(os != null) os.close();
                }catch(Exception ex){}
            }

            return saved;
	}
	/**
         * Saves byte data to phones memory
         * @param context Context for getting storage
         * @param fileName File name including file extension
         * @param data Array of bytes
         * @param overwrite Determines if old file gets overwritten
         * @param progressInfo Determines if a toast message is shown
         * @return True if saving succeeded
         */
	public static boolean saveBytes(Context context, String fileName, byte[] data, boolean overwrite, boolean progressInfo) {
            	FileOutputStream os =null;
            	// True only after write and flush complete. An empty array still writes, creating
            	// or keeping the file.
            	boolean saved = false;
            	int opt;
            	if (!overwrite) opt=Context.MODE_APPEND; else opt =Context.MODE_PRIVATE;
             
            	try{
                		os =  context.openFileOutput(fileName, opt);
                		os.write(data);
                		os.flush();
                		if(progressInfo) Toast.makeText(context, "\""+fileName+"\""+" has been saved",Toast.LENGTH_SHORT).show();
                		saved = true;
            	}catch(Exception ex){
                		if(progressInfo) Toast.makeText(context, "Saving \""+fileName+"\""+" failed",Toast.LENGTH_SHORT).show();
            	}finally{
                		try{ if(os != null) os.close(); }catch(Exception ex){} 
            	}
            
            	return saved;
 }

	/**
         * Saves a bitmap in compressed format
         * @param context Context for getting storage
         * @param filename File name including file extension
         * @param bmp Bitmap to save
         * @param cp File compression scheme
         * @param quality Compression quality
         * @param progressInfo Determines if a toast message is shown
         * @return True if saving succeeded
         */
	public static boolean saveBitmap(Context context, String filename, Bitmap bmp, Bitmap.CompressFormat cp, int quality, boolean progressInfo){
            boolean saved = false;
            FileOutputStream os =null;
            try{ // store data into file
                // Always MODE_PRIVATE, so an existing file is replaced.
                os = context.openFileOutput(filename,Context.MODE_PRIVATE);
                // quality ranges 0 to 100. Lossless formats such as PNG ignore it.
                bmp.compress(cp,quality,os);
                os.flush();

                if(progressInfo) Toast.makeText(context, "\""+filename+"\""+" has been saved",Toast.LENGTH_SHORT).show();
                saved=true;
            }catch(Exception e){
               if(progressInfo) Toast.makeText(context, "Saving \""+filename+"\""+" failed",Toast.LENGTH_SHORT).show();
            }finally{ // close streams
                try {
                    if(os != null) os.close();
                }catch(Exception ex){}
            }

            return saved;
	}

	/**
         * Loads file and returns it as string
         * @param context Context for getting storage
         * @param fileName File name including file extension
         * @param progressInfo Determines if a toast message is shown
         * @return Loaded data or if failed null
         */
	public static String loadText(Context context, String fileName, boolean progressInfo) {
            String result = null;
            InputStreamReader fin = null;
            FileInputStream is =null;
            try
            {	  // Read data from file
                is = context.openFileInput(fileName);
                fin = new InputStreamReader(is); //create reader for InputStream
                // The buffer is sized in bytes from available(), which is at least the char count;
                // only the chars read are kept, so multi-byte text gets no trailing NULs.
                char[] data = new char[is.available()]; // Create char array with size of the file
                int count = fin.read(data);
                // Stays null on any failure. An empty file gives an empty string.
                result = new String(data, 0, count);
                if(progressInfo) Toast.makeText(context, ""+fileName+" has been loaded",Toast.LENGTH_SHORT).show();
            }catch(Exception e)
            {
                if(progressInfo) Toast.makeText(context, "Loading \""+fileName+"\""+" failed",Toast.LENGTH_SHORT).show();
            }finally{
                try{
                    if(fin != null) fin.close();
                    if(is != null) is.close();
                }catch(Exception ex){}
            }
            return result;
	}
	/**
         * Loads file in byte format
         * @param context Context for getting storage
         * @param fileName File name including file extension
         * @param progressInfo Determines if a toast message is shown
         * @return Loaded data or if failed null
         */
	public static byte[] loadBytes(Context context, String fileName, boolean progressInfo) {
            byte[] data = null;
            InputStream is= null;
             
            try { // Read data from file
                    is = context.openFileInput(fileName);
                    BufferedInputStream fin = new BufferedInputStream(is);
                    // Sized from available(). An empty file gives a zero-length array, and a
                    // missing file gives null.
                    data = new byte[fin.available()];
                    fin.read(data);
                    // Closes the underlying stream too. The finally block covers the exception
                    // path.
                    fin.close();
            } catch (Exception e) {
                e.printStackTrace();
                if(progressInfo) Toast.makeText(context, "Loading \""+fileName+"\""+" failed",Toast.LENGTH_SHORT).show();
            } finally {
                try{
                    if(is!= null) is.close();
                }catch(Exception ex){}
            }

            return data;
	}
	/**
         * Loads file and returns it as instance of bitmap
         * @param context Context for getting storage
         * @param filename File name including file extension
         * @param progressInfo Determines if a toast message is shown
         * @return Loaded bitmap or if failed null
         */
	public static Bitmap loadBitmap(Context context, String filename, boolean progressInfo){
		Bitmap bmp = null;
		byte[] data = FileStore.loadBytes(context, filename, progressInfo);
		if(data != null)
		{
                    // decodeByteArray returns null for undecodable data, so null covers both a
                    // missing file and a bad image.
                    bmp = BitmapFactory.decodeByteArray(data,0,data.length);
		}
		return bmp;
	}

	/**Reads a raw resource.
      Since the whole point of a "raw" resource is that it is just a raw stream
      of bytes, you typically will read it all at once, like this.
    @param resources Current applications Resources
    @param id Id of the raw resource
    @return The full contents of the stream, or null on error.
    */
	public static byte[] readRawResource(Resources resources, int id) {
		// An unknown id throws Resources.NotFoundException here rather than returning null.
		InputStream is = resources.openRawResource(id);

		BufferedInputStream bis = new BufferedInputStream(is);
		ByteArrayBuffer baf = null;
		try {
                    // available() is only the starting capacity. The buffer grows as bytes are
                    // appended.
                    baf = new ByteArrayBuffer(bis.available());
		} catch (IOException e) {
                    e.printStackTrace();
                    try {
                        bis.close();
                        is.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    return null;
		}
		try {
                    int current = 0;
                    // Reads byte by byte through the buffered stream, so each read comes from
                    // memory rather than from the resource.
                    while ((current = bis.read()) != -1) {
                        baf.append((byte) current);
                    }
		} catch (IOException e) {
                    // After a read error, the bytes read so far are returned rather than null.
                    e.printStackTrace();
		}
		try{
                    bis.close();
                    is.close();
		}catch(Exception ex){
                    ex.printStackTrace();
		}

		return baf.toByteArray();
	}

}
