package model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The comment thread of one article: its title, the votes on the article, and the comments in the
 * order shown, also kept by id. totalCount is the server's count, which may exceed the comments
 * loaded.
 */
public class ArticleData {
    public String title;
    public int upVotes;
    public int downVotes;
    public int userVote;
    public int totalCount;
    public final List<Comment> comments = new ArrayList<>();
    public final Map<String, Comment> commentsById = new HashMap<>();
}
