// Stand-in for AWS Amplify (the S3 storage and Cognito plugins are not served; the app's only caller,
// AwsS3Cloud, is not used): the called members, see core/Amplify.java.
package com.amplifyframework.storage.options;

import com.amplifyframework.storage.StorageAccessLevel;

public class StorageUploadFileOptions {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder accessLevel(StorageAccessLevel accessLevel) {
            return this;
        }

        public StorageUploadFileOptions build() {
            return new StorageUploadFileOptions();
        }
    }
}
