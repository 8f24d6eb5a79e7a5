// Stand-in for AWS Amplify (the S3 storage and Cognito plugins are not served; the app's only caller,
// AwsS3Cloud, is not used): the called members, see core/Amplify.java.
package com.amplifyframework.storage;

public enum StorageAccessLevel {
    PUBLIC
}
