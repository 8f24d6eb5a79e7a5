// Stand-in for AWS Amplify (the S3 storage and Cognito plugins are not served; the app's only caller,
// AwsS3Cloud, is not used): plugins are taken and configure does nothing; Storage has no S3 behind it,
// so its uploads fail (see StorageCategory).
package com.amplifyframework.core;

import android.content.Context;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.storage.StorageCategory;

public final class Amplify {
    public static final StorageCategory Storage = new StorageCategory();

    public static void addPlugin(Object plugin) throws AmplifyException {
    }

    public static void configure(Context context) throws AmplifyException {
    }
}
