package com.lordaria.exo.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.lordaria.client.multiplepicture.PictureQueue;
import com.lordaria.client.multiplepicture.PictureSession;
import com.lordaria.client.share.BitmapLoader;

import java.io.IOException;

/**
 * Loads and saves every queued picture from currentIndex onward, posting a refresh after each one
 * and once at the end.
 */
class LoadBitmapRunnable implements Runnable {
    final SendTextImageActivity.ImageGridAdapter adapter;

    LoadBitmapRunnable(SendTextImageActivity.ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // currentIndex is advanced before the picture is read, so a picture that cannot be read
        // (loadBitmap gives null) is passed over and one whose copy cannot be saved is not retried.
        while (PictureQueue.currentIndex != PictureQueue.selectedPaths.size()) {
            try {
                String path = PictureQueue.selectedPaths.get(PictureQueue.currentIndex++);
                System.out.println(path);
                Bitmap bitmap = BitmapLoader.loadBitmap(path);
                if (bitmap == null) continue;
                PictureQueue.bitmaps.add(bitmap);
                PictureSession.saveBitmap(bitmap, path.substring(path.lastIndexOf("/") + 1).replaceFirst("\\.[^.]*$", ""));

                Message message = new Message();
                message.what = 1;
                adapter.uiHandler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Message message = new Message();
        message.what = 1;
        adapter.uiHandler.sendMessage(message);
    }
}
