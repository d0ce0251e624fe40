// Stand-in for TedBottomPicker (gun0912.tedbottompicker, not served): the picker's listener types.
package gun0912.tedbottompicker;

import android.net.Uri;

import java.util.List;

public class TedBottomSheetDialogFragment {

    public interface OnDoneListener {
        void onSelected(Uri uri);

        void onRemoved(Uri uri);

        void onDone(List<Uri> uriList);
    }

    public interface OnMultiImageSelectedListener {
        void onImagesSelected(List<Uri> uriList);
    }
}
