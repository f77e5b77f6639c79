// Stand-in for the VK SDK's share dialog: shows the text with a send and a cancel button. Send
// posts the text, photos and link to the signed-in user's wall and reports the new post id;
// cancel reports the cancel.
package com.vk.sdk.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiLink;
import com.vk.sdk.api.model.VKAttachments;
import com.vk.sdk.api.model.VKPhotoArray;
import com.vk.sdk.api.model.VKWallPostResult;

public class VKShareDialog extends DialogFragment {
    private CharSequence text;
    private VKPhotoArray photos = new VKPhotoArray();
    private VKApiLink link;
    private VKShareDialogListener listener;

    public interface VKShareDialogListener {
        void onVkShareComplete(int postId);

        void onVkShareCancel();
    }

    public VKShareDialog setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public VKShareDialog setUploadedPhotos(VKPhotoArray photos) {
        this.photos = photos;
        return this;
    }

    public VKShareDialog setAttachmentLink(String title, String url) {
        if (url != null) {
            link = new VKApiLink();
            link.title = title;
            link.url = url;
        }
        return this;
    }

    public VKShareDialog setShareDialogListener(VKShareDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(text)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onVkShareCancel();
                    }
                })
                .create();
    }

    private void send() {
        VKAttachments attachments = new VKAttachments();
        attachments.addAll(photos);
        if (link != null) {
            attachments.add(link);
        }
        // Sends no owner_id and runs the post synchronously inside the click, unlike the VK SDK's
        // dialog, which posts in the background.
        VKRequest request = VKApi.wall().post(VKParameters.from("message", text, "attachments", attachments));
        request.setModelClass(VKWallPostResult.class);
        request.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                listener.onVkShareComplete(((VKWallPostResult) response.parsedModel).post_id);
            }

            @Override
            public void onError(VKError error) {
                System.out.println("share failed: " + error);
            }
        });
    }
}
