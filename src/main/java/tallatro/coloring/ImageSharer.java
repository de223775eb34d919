package tallatro.coloring;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.widget.Toast;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class ImageSharer {

    /**
     * Evaluated once, when the class is loaded.
     */
    public static final String coloringDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Coloring/";
    private Activity activity;

    public ImageSharer(Activity activity) {
        this.activity = activity;
    }

    private String saveTempBitmap(Bitmap bitmap) throws IOException
    {
        // The Coloring directory is not created here, so the FileOutputStream throws if it is
        // missing; shareBitmap catches that.
        File f = new File(coloringDir, activity.getString(R.string.temp_bitmap));
        FileOutputStream fos = new FileOutputStream(f);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();

        return f.getAbsolutePath();
    }

    public void shareBitmap(Bitmap bitmap) 
    {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        final String emailSubject = activity.getString(R.string.email_subject);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);

        // The handler check runs before the bitmap is written, so no temp file is created when
        // nothing can take the intent.
        if (emailIntent.resolveActivity(activity.getPackageManager()) != null) 
        {
            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(activity.getString(R.string.app_name)));

            String path = null;
            try 
            {
            	// Any exception leaves path null, and then no intent is started and no message is
            	// shown.
            	path = saveTempBitmap(bitmap);
    		} 
            catch (Exception e) 
            {
    			e.printStackTrace();
    		}

            if(path != null)
            {
	            Uri uri = Uri.parse("file://" + path);
	            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
	            activity.startActivity(emailIntent);
            }
            
        } 
        else 
        {
            NetUtils.showAlert(activity, activity.getResources().getString(R.string.email_app_not_available));
        }
    }
    
    public void saveToPictures(Bitmap bitmap) throws IOException
    {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) 
        {
            Toast.makeText(activity, activity.getString(R.string.share_sdcard), Toast.LENGTH_LONG).show();
        }
        else
        {
        	File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);        	        	
    		Calendar c= Calendar.getInstance();
    		// Millisecond time in the name keeps files from calls made in different milliseconds
    		// apart.
    		long time= c.getTimeInMillis();
    		
    		File file = new File(dir, activity.getString(R.string.drawing_name) + time + ".png");
    		// Creates Pictures if needed before the stream opens; it does nothing when the
    		// directory exists.
    		dir.mkdirs();
    		        			
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            
            String[] paths = new String[] { file.toString() };
            // The scan is asynchronous, and its ScanListener callback ignores the result.
            MediaScannerConnection.scanFile(activity, paths, null, new ScanListener(this));
        }
        
    }
    
}
