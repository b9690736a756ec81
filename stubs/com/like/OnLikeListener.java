package com.like;

/**
 * Stand-in for LikeButton's OnLikeListener, under the names its callers use: b is called when a
 * tap likes the button, a when a tap unlikes it.
 */
public interface OnLikeListener {

    void a(LikeButton likeButton);

    void b(LikeButton likeButton);
}
