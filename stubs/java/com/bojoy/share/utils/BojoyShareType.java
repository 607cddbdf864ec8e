package com.bojoy.share.utils;

/** Stand-in for the share SDK's share kinds. */
public enum BojoyShareType {
    share_html, share_images, share_message
}
