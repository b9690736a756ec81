package com.like;

/**
 * Stand-in for LikeButton's OnLikeListener: liked is called when a tap likes the button, unLiked
 * when a tap unlikes it.
 */
public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
