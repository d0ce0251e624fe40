// Stand-in for TedBottomPicker (gun0912.tedbottompicker, not served): a multi-choice list of the
// device's images (MediaStore) in a dialog; ticking reports onSelected/onRemoved, the complete
// button reports the ticked images to onImagesSelected and onDone.
package gun0912.tedbottompicker;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class TedBottomPicker {

    public static Builder with(FragmentActivity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final FragmentActivity mActivity;
        private String mTitle;
        private String mEmptySelectionText;
        private String mCompleteButtonText = "OK";
        private int mSelectMaxCount = Integer.MAX_VALUE;
        private List<Uri> mSelected = new ArrayList<>();
        private TedBottomSheetDialogFragment.OnDoneListener mDoneListener;

        Builder(FragmentActivity activity) {
            mActivity = activity;
        }

        /**
         * Ignored here; the library sets the peek height of its bottom sheet from this value.
         */
        public Builder setPeekHeight(int peekHeight) {
            return this;
        }

        /**
         * Ignored here; in the library, false hides the picker's title bar.
         */
        public Builder showTitle(boolean show) {
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setEmptySelectionText(String text) {
            mEmptySelectionText = text;
            return this;
        }

        public Builder setSelectMaxCount(int count) {
            mSelectMaxCount = count;
            return this;
        }

        public Builder setSelectMaxSize(int size) {
            return this;
        }

        public Builder setMaxImageWidth(int width) {
            return this;
        }

        public Builder setCompleteButtonText(String text) {
            mCompleteButtonText = text;
            return this;
        }

        public Builder setSelectedUriList(List<Uri> uriList) {
            mSelected = uriList != null ? new ArrayList<>(uriList) : new ArrayList<>();
            return this;
        }

        public Builder setOnDoneListener(TedBottomSheetDialogFragment.OnDoneListener listener) {
            mDoneListener = listener;
            return this;
        }

        /**
         * Shows a plain AlertDialog list named by each image's last path segment, where the
         * library opens a bottom sheet grid of image thumbnails.
         */
        public void showMultiImage(TedBottomSheetDialogFragment.OnMultiImageSelectedListener listener) {
            final List<Uri> images = new ArrayList<>();
            Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            try (Cursor cursor = mActivity.getContentResolver().query(collection,
                    new String[]{MediaStore.Images.Media._ID}, null, null, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    images.add(ContentUris.withAppendedId(collection, cursor.getLong(0)));
                }
            } catch (Exception ignored) {
            }
            final List<Uri> chosen = new ArrayList<>();
            String[] names = new String[images.size()];
            boolean[] checked = new boolean[images.size()];
            for (int i = 0; i < images.size(); i++) {
                names[i] = images.get(i).getLastPathSegment();
                checked[i] = mSelected.contains(images.get(i));
                if (checked[i]) {
                    chosen.add(images.get(i));
                }
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity).setTitle(mTitle);
            if (images.isEmpty()) {
                dialog.setMessage(mEmptySelectionText);
            } else {
                dialog.setMultiChoiceItems(names, checked, (d, which, isChecked) -> {
                    Uri uri = images.get(which);
                    if (isChecked && chosen.size() < mSelectMaxCount) {
                        chosen.add(uri);
                        if (mDoneListener != null) mDoneListener.onSelected(uri);
                    } else if (!isChecked) {
                        chosen.remove(uri);
                        if (mDoneListener != null) mDoneListener.onRemoved(uri);
                    }
                });
            }
            dialog.setPositiveButton(mCompleteButtonText, (d, w) -> {
                if (listener != null) listener.onImagesSelected(chosen);
                if (mDoneListener != null) mDoneListener.onDone(chosen);
            });
            dialog.show();
        }
    }
}
