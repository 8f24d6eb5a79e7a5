// Stand-in for AWS Amplify (the S3 storage and Cognito plugins are not served; the app's only caller,
// AwsS3Cloud, is not used): the called members, see core/Amplify.java.
package com.amplifyframework.storage;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.amplifyframework.storage.result.StorageUploadFileResult;

import java.io.File;

public class StorageCategory {
    /** There is no S3 here to upload to, so each upload reports a StorageException. */
    public void uploadFile(String key, File local, StorageUploadFileOptions options,
                           Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        onError.accept(new StorageException("S3 storage is not available"));
    }
}
