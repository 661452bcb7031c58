package model;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import profile.UserProfile;

/**
 * One comment of an article's thread. Votes: userVote is 1 for an up vote by the current user, -1
 * for a down vote and 0 for none. A postDate of -1 marks a comment that has not been posted yet.
 */
public class Comment {
    /** The post id the comment API takes. */
    public String id;
    /** The id reports and deletions name the comment by. */
    public String commentId;
    /** The id of the comment's direct link. */
    public String directLinkId;
    public String userId;
    public UserProfile author;
    public String text;
    public long postDate = -1L;
    public boolean deleted;
    /** The comment this one answers, or null for a top-level comment. */
    public Comment replyTo;

    public int upVotes;
    public int downVotes;
    public int userVote;
    public int likeCount;
    public int dislikeCount;
    public int replyCount;

    /** Every attachment; images holds the pictures among them and videos the links. */
    public List<CommentImage> attachments = new ArrayList<>();
    public LinkedList<CommentImage> images = new LinkedList<>();
    public LinkedList<CommentImage> videos = new LinkedList<>();
}
