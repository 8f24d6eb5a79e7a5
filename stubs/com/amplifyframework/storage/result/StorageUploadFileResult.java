// Stand-in for AWS Amplify (the S3 storage and Cognito plugins are not served; the app's only caller,
// AwsS3Cloud, is not used): the called members, see core/Amplify.java.
package com.amplifyframework.storage.result;

public class StorageUploadFileResult {
    private final String key;

    public StorageUploadFileResult(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
