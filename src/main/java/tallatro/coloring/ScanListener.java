/*
 * Completion callback for the media scan started by ImageSharer.saveToPictures; it ignores the
 * scanned path and URI.
 */
package tallatro.coloring;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
        final ImageSharer owner;

        ScanListener( ImageSharer sharer ) {
            owner = sharer;
        }

        public void onScanCompleted( String path, Uri uri ) {

        }
    }
