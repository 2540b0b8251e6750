// Stand-in for Glide 4 (com.bumptech.glide), written from the app's calls.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL, NONE, DATA, RESOURCE, AUTOMATIC
}
