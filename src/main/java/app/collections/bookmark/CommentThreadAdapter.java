/*
 * Binds one comment thread to a RecyclerView. Position 0 is a header with the thread title and the
 * up and down vote totals, and each later position shows the comment at that position minus one.
 * Comment rows are built by CommentViewHolder, which formats the author, a relative date, escaped
 * HTML text with an eight-line cut for long comments, a background by vote balance, an indent by
 * reply depth, and image and video attachments. Vote, reply and menu clicks become listener
 * objects that post messages to the Handler given to the constructor, with the Service supplying
 * the current user id.
 */
package app.collections.bookmark;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics3.VoteDownHeaderClick;
import app.analytics3.VoteUpHeaderClick;
import app.di4.PressReaderApp;
import app.article.Article2;
import avatars.AvatarLoader;
import handlers.HandlerClickListener;
import app.dispatch.LinkSpanHandler;
import app.account2.TaggedClickListener;
import model.ArticleData;
import model.Comment;
import model.CommentImage;
import model.CommentImageItem;
import movement.TouchLinkMovement;
import res.ColorResources;
import strings.StringFormatter;
import app.article.ui.TextStyles;
import profile.UserProfile;
import util.DeviceUtils;
import app.reader.views.BaseViewHolder;
import app.reader.views.RecyclerAdapterBase;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.reading.simple.CommentsImages;
import com.evsanor.pressreader.android.view.AvatarView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CommentThreadAdapter extends RecyclerAdapterBase {
   /**
    * Both formats are built once at class load from the application context, so they follow the
    * locale settings in effect at that time.
    */
   public static final java.text.DateFormat dateFormat;
   public static final java.text.DateFormat timeFormat;
   public final ArticleData thread;
   public Handler handler;
   public Service service;
   public final boolean linksEnabled;

   static {
      dateFormat = DateFormat.getMediumDateFormat(PressReaderApp.getInstance().appContext);
      timeFormat = DateFormat.getTimeFormat(PressReaderApp.getInstance().appContext);
   }

   public CommentThreadAdapter(ArticleData thread, Handler handler, Service service, boolean linksEnabled) {
      this.thread = thread;
      this.handler = handler;
      this.service = service;
      this.linksEnabled = linksEnabled;
   }

   /**
    * Shared by the header and each comment row. A userVote of 1 tints the up icon green, -1 tints
    * the down icon red, and any other value leaves both icons in defaultColor. mutate() gives each
    * image its own drawable state, so the color filter does not spread to other views using the
    * same drawable.
    */
   public static void bindVotes(int userVote, int upCount, int downCount, ImageView upImage, ImageView downImage, TextView upCountView, TextView downCountView, int defaultColor) {
      Resources resources = PressReaderApp.getInstance().appContext.getResources();
      upCountView.setText(resources.getString(R.string.bump_it_counter, Integer.valueOf(upCount)));
      downCountView.setText(resources.getString(R.string.dump_it_counter, Integer.valueOf(downCount)));
      Drawable downDrawable = downImage.getDrawable().mutate();
      int downColor = userVote == -1 ? resources.getColor(R.color.red) : defaultColor;
      PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
      downDrawable.setColorFilter(downColor, mode);
      upImage.getDrawable().mutate().setColorFilter(userVote == 1 ? resources.getColor(R.color.green) : defaultColor, mode);
   }

   @Override
   public int getItemCount() {
      // One extra row for the header, so a thread with no comments still has a count of 1.
      return this.thread.comments.size() + 1;
   }

   @Override
   public int getItemViewType(int position) {
      // Only the header uses view type 1; all comment rows share type 0.
      if (position == 0) {
         return 1;
      }

      return 0;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ArticleData thread = this.thread;
      if (viewHolder.getItemViewType() == 1) {
         CommentThreadAdapter.HeaderHolder holder = (CommentThreadAdapter.HeaderHolder)viewHolder;
         String title = thread.title;
         holder.titleView.setText(title);
         Context context = holder.itemView.getContext();
         int defaultColor = ColorResources.Compat.getColor(context, R.color.colorOnSecondary);
         // The vote area is hidden with GONE (8) when voting is off in the configuration the
         // holder read; 0 is VISIBLE.
         holder.voteRootView.setVisibility(holder.showVoteBar ? 0 : 8);
         bindVotes(thread.userVote, thread.upVotes, thread.downVotes, holder.upImageView, holder.downImageView, holder.upCountView, holder.downCountView, defaultColor);
         View upBar = holder.upBarView;
         LinearLayout.LayoutParams upParams = (LinearLayout.LayoutParams)upBar.getLayoutParams();
         // The two bars split the row by their weights, which are the raw vote counts. For
         // example, 30 up and 10 down give the up bar three quarters of the width.
         upParams.weight = (float)this.thread.upVotes;
         upBar.setLayoutParams(upParams);
         View downBar = holder.downBarView;
         LinearLayout.LayoutParams downParams = (LinearLayout.LayoutParams)downBar.getLayoutParams();
         downParams.weight = (float)this.thread.downVotes;
         downBar.setLayoutParams(downParams);
         ((ViewGroup)holder.upImageView.getParent()).setOnClickListener(new VoteUpHeaderClick(4, holder));
         ((ViewGroup)holder.downImageView.getParent()).setOnClickListener(new VoteDownHeaderClick(3, holder));
      } else {
         CommentThreadAdapter.CommentViewHolder holder = (CommentThreadAdapter.CommentViewHolder)viewHolder;
         int index = position - 1;
         Comment comment;
         // index is the comment index, one less than the adapter position because of the header;
         // an index past the end of the list yields a null comment.
         if (index < thread.comments.size()) {
            comment = thread.comments.get(index);
         } else {
            comment = null;
         }

         // The comment index, not the adapter position, is passed on; the vote listeners add one
         // back.
         holder.bind(index, comment, this.handler, this.service);
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      RecyclerView.ViewHolder holder;
      // Type 1 is the header and type 2 the show-more row. Type 3 is an empty view, full width and
      // zero height. Any other type, including the 0 from getItemViewType, is a comment row.
      if (viewType != 1) {
         if (viewType != 2) {
            if (viewType != 3) {
               holder = new CommentThreadAdapter.CommentViewHolder(inflater.inflate(R.layout.article_comments_comment, parent, false), this.linksEnabled);
            } else {
               View spacer = new View(parent.getContext());
               spacer.setLayoutParams(new LinearLayout.LayoutParams(-1, 0));
               holder = new CommentThreadAdapter.ShowMoreViewHolder(spacer);
            }
         } else {
            holder = new CommentThreadAdapter.ShowMoreViewHolder(inflater.inflate(R.layout.article_comment_show_more, parent, false));
         }
      } else {
         holder = new CommentThreadAdapter.HeaderHolder(inflater.inflate(R.layout.article_comments_header, parent, false));
      }

      return holder;
   }

   @Override
   public String toString() {
      // For a thread with four comments this gives " Adapter " plus the class name, then "
      // CommentThreadAdapter Count 5".
      StringBuilder adapterBuilder = new StringBuilder();
      adapterBuilder.append(" Adapter ");
      adapterBuilder.append(CommentThreadAdapter.class.getName());
      adapterBuilder.append(" CommentThreadAdapter");
      String adapterText = adapterBuilder.toString();
      StringBuilder countBuilder = new StringBuilder();
      countBuilder.append(" Count ");
      countBuilder.append(this.getItemCount());
      return adapterText + countBuilder.toString();
   }

   /**
    * Holds the header views. The voting flag is read from the app configuration when the holder is
    * created, so a holder keeps the value it was built with.
    */
   public final class HeaderHolder extends RecyclerView.ViewHolder {
      public final boolean showVoteBar;
      public final TextView titleView;
      public final TextView upCountView;
      public final TextView downCountView;
      public final ImageView upImageView;
      public final ImageView downImageView;
      public final ImageView upBarView;
      public final ImageView downBarView;
      public final View voteRootView;

      public HeaderHolder(View view) {
         super(view);
         this.showVoteBar = PressReaderApp.getInstance().getAppConfiguration().commentSettings.votingEnabled;
         this.titleView = (TextView)view.findViewById(R.id.article_title);
         this.upCountView = (TextView)view.findViewById(R.id.vote_up_count);
         this.downCountView = (TextView)view.findViewById(R.id.vote_down_count);
         this.upImageView = (ImageView)view.findViewById(R.id.vote_up_image);
         this.downImageView = (ImageView)view.findViewById(R.id.vote_down_image);
         this.upBarView = (ImageView)view.findViewById(R.id.vote_bar_up);
         this.downBarView = (ImageView)view.findViewById(R.id.vote_bar_down);
         this.voteRootView = view.findViewById(R.id.vote_root_view);
      }
   }

   /**
    * View holder for one comment row. bindComment fills the views that a preview also needs; bind
    * calls it and then wires the vote, reply and menu click listeners for the live thread.
    */
   public static final class CommentViewHolder extends CommentThreadAdapter.BaseCommentViewHolder {
      public static final int defaultIndent;
      public final boolean votesVisible;
      public final View divider;
      public final View headerLayout;
      public final View commentLayout;
      public final CommentsImages imagesView;
      public final CommentsImages videosView;
      public final AvatarView avatar;
      public final TextView username;
      public final TextView date;
      public final View contextMenu;
      public final TextView content;
      public final TextView moreTextView;
      public final View voteDownLayout;
      public final View voteUpLayout;
      public final View actionFrame;
      public View replyParent;
      public ImageView voteUpImage;
      public ImageView voteDownImage;
      public TextView voteUpView;
      public TextView voteDownView;
      public final boolean linksEnabled;

      static {
         defaultIndent = 0;
      }

      public CommentViewHolder(View view, boolean linksEnabled) {
         super(view);
         // Read once per holder, like the header's showVoteBar.
         this.votesVisible = PressReaderApp.getInstance().getAppConfiguration().commentSettings.votingEnabled;
         this.divider = view.findViewById(R.id.divider);
         this.headerLayout = view.findViewById(R.id.comment_layout_header);
         this.commentLayout = view.findViewById(R.id.comment_layout);
         this.imagesView = (CommentsImages)view.findViewById(R.id.comment_images);
         this.videosView = (CommentsImages)view.findViewById(R.id.comment_videos);
         this.avatar = (AvatarView)view.findViewById(R.id.avatar);
         this.username = (TextView)view.findViewById(R.id.username);
         this.date = (TextView)view.findViewById(R.id.post_date);
         this.contextMenu = view.findViewById(R.id.context_menu);
         this.content = (TextView)view.findViewById(com.facebook.core.R.id.text);
         this.moreTextView = (TextView)view.findViewById(R.id.text_more);
         this.voteDownLayout = view.findViewById(R.id.ll_vote_down);
         this.voteUpLayout = view.findViewById(R.id.ll_vote_up);
         this.actionFrame = view.findViewById(R.id.comment_action_frame);
         // The vote and reply views are looked up only when the layout has an action frame;
         // otherwise these fields stay null.
         if (this.actionFrame != null) {
            this.replyParent = (View)view.findViewById(R.id.reply).getParent();
            this.voteUpImage = (ImageView)view.findViewById(R.id.vote_up);
            this.voteDownImage = (ImageView)view.findViewById(R.id.vote_down);
            this.voteUpView = (TextView)view.findViewById(R.id.vote_up_count);
            this.voteDownView = (TextView)view.findViewById(R.id.vote_down_count);
         }

         this.linksEnabled = linksEnabled;
      }

      /**
       * With preview false the row is live: links become tappable, long text is measured and cut,
       * and image taps open a gallery. With preview true the full text is set and no image click
       * listener is installed.
       */
      public final void bindComment(int position, Comment comment, boolean preview) {
         View divider = this.divider;
         if (divider != null) {
            // Only the comment at position 0 shows its divider; the rest use INVISIBLE (4), which
            // keeps the divider's space in the layout.
            divider.setVisibility(position != 0 ? 4 : 0);
         }

         TextStyles.applyBylineStyle(this.username);
         TextStyles.applyBylineStyle(this.date);
         TextView content = this.content;
         if (content != null) {
            // Text size in sp is the body size plus the step from TextStyles, applied to both the
            // content and the more link.
            int step = TextStyles.getScaledTextStep();
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)(TextStyles.BODY_TEXT_SIZE + step));
         }

         TextView moreTextView = this.moreTextView;
         if (moreTextView != null) {
            int step = TextStyles.getScaledTextStep();
            moreTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)(TextStyles.BODY_TEXT_SIZE + step));
         }

         boolean votesVisible = this.votesVisible;
         View voteUpLayout = this.voteUpLayout;
         if (voteUpLayout != null) {
            voteUpLayout.setVisibility(votesVisible ? 0 : 8);
         }

         View voteDownLayout = this.voteDownLayout;
         if (voteDownLayout != null) {
            voteDownLayout.setVisibility(votesVisible ? 0 : 8);
         }

         UserProfile author = comment.author;
         String nickname;
         // A comment with no author shows an empty name and passes an empty photo URL to the
         // avatar.
         if (author != null) {
            nickname = author.nickname;
         } else {
            nickname = "";
         }

         long postDate = comment.postDate;
         this.username.setText(nickname);
         String dateText;
         // A postDate of -1 marks a comment without a post time, which shows not_posted_yet.
         if (postDate != -1L) {
            // Elapsed hours are rounded down by integer division. For example, 30 minutes gives 0
            // hours and the minutes text with 30, 90 minutes gives 1 hour ago, and 25 hours is
            // over 23 and switches to date and time.
            int hours = (int)((System.currentTimeMillis() - postDate) / 3600000L);
            if (hours > 23) {
               String day = CommentThreadAdapter.dateFormat.format(postDate);
               // Absolute form: a bullet, the medium date, a non-breaking space and the time, so
               // the date and time stay on one line.
               dateText = StringFormatter.concat("\u2022 ", day, "\u00a0", CommentThreadAdapter.timeFormat.format(postDate));
            } else if (hours > 0) {
               dateText = PressReaderApp.getInstance().appContext.getResources().getString(R.string.hours_ago, Integer.valueOf(hours));
            } else {
               dateText = PressReaderApp.getInstance().appContext.getResources().getString(R.string.minutes_ago, Integer.valueOf((int)((System.currentTimeMillis() - postDate) / 60000L)));
            }
         } else {
            dateText = this.date.getResources().getString(R.string.not_posted_yet);
         }

         this.date.setText(dateText);
         // Deleted comments hide the avatar, the header and the action frame but still show a body
         // text.
         this.avatar.setVisibility(comment.deleted ? 8 : 0);
         UserProfile avatarAuthor = comment.author;
         this.avatar.setAvatar(nickname, avatarAuthor != null ? avatarAuthor.photoUrl : "");
         this.headerLayout.setVisibility(comment.deleted ? 8 : 0);
         View actionFrame = this.actionFrame;
         if (actionFrame != null) {
            actionFrame.setVisibility(comment.deleted ? 8 : 0);
         }

         // The more link is hidden on each bind because holders are reused; the length check below
         // shows it again when needed.
         moreTextView.setVisibility(View.GONE);
         content.setEllipsize(TextUtils.TruncateAt.END);
         if (!preview && this.linksEnabled) {
            // Mask 1 is Linkify.WEB_URLS. The view's own link clicks are turned off, and touches
            // on links go to TouchLinkMovement, which hands them to a LinkSpanHandler for this
            // holder.
            content.setAutoLinkMask(1);
            content.setLinksClickable(false);
            LinkSpanHandler linkHandler = new LinkSpanHandler(this);
            TouchLinkMovement movement = new TouchLinkMovement();
            movement.linkHandler = linkHandler;
            content.setMovementMethod(movement);
         }

         String html;
         if (comment.deleted) {
            html = android.support.v4.media.b_2.a("<i>", this.itemView.getResources().getString(R.string.deleted_comment), "</i>");
         } else {
            Comment replyTo = comment.replyTo;
            // A reply to a live comment is prefixed with the parent author's name in bold; a reply
            // to a deleted comment shows only its own text.
            if (replyTo != null && !replyTo.deleted) {
               UserProfile replyAuthor = replyTo.author;
               // Names and text are HTML-escaped before they are placed in markup, so a character
               // such as < in a comment is shown, not parsed as a tag.
               html = StringFormatter.concat("<b>@", replyAuthor != null ? TextUtils.htmlEncode(replyAuthor.nickname) : "", "</b> ", TextUtils.htmlEncode(comment.text));
            } else {
               html = TextUtils.htmlEncode(comment.text);
            }
         }

         // Html.fromHtml treats newlines as ordinary whitespace, so each one becomes a br tag to
         // keep the comment's line breaks.
         html = html.replace("\n", "<br />");
         View commentLayout = this.commentLayout;
         if (!preview) {
            // Find a measured width, walking up the parents until one has been laid out.
            int width = content.getWidth();
            View parent = (View)content.getParent();
            // Each step takes a parent's width minus its left and right padding, which is the
            // space its child can use.
            for (; width <= 0 && parent != null; width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), parent = (View)parent.getParent()) {
            }

            // If nothing has been laid out yet, the display width minus the comment layout's
            // horizontal padding is used. Here width is 0 or less, so adding it can only narrow
            // the result. For example, a 1080 px display with 52 and 16 px padding and a width of
            // 0 gives 1012.
            int layoutWidth = width <= 0 ? DeviceUtils.getDisplaySize(PressReaderApp.getInstance().appContext).x - commentLayout.getPaddingLeft() - commentLayout.getPaddingRight() + width : width;
            // The layout measures the parsed text, not the markup, with the content view's paint.
            Spanned spanned = Html.fromHtml(html, 0);
            StaticLayout layout = new StaticLayout(spanned, content.getPaint(), layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);
            // Comments longer than ten lines are cut after eight and can be expanded.
            if (layout.getLineCount() > 10) {
               moreTextView.setVisibility(View.VISIBLE);
               // getLineEnd(7) is the end of the eighth line. The text is cut at the last space
               // before that point, so no word is split, or at the line end when no space comes
               // earlier. For example, a line end of 412 with the last space at 405 keeps 405
               // characters, then the ellipsis.
               int lineEnd = layout.getLineEnd(7);
               int cut = TextUtils.lastIndexOf(spanned, ' ', lineEnd - 1);
               if (cut < 0) {
                  cut = lineEnd;
               }

               content.setText(TextUtils.concat(spanned.subSequence(0, cut), "\u2026"));
            } else {
               content.setText(spanned);
            }

            // The more link's listener receives the full markup, not the cut text.
            moreTextView.setOnClickListener(new TaggedClickListener(1, this, html));
         } else {
            // A preview shows the whole comment with no line limit.
            content.setText(Html.fromHtml(html, 0));
         }

         Context context = this.itemView.getContext();
         int backgroundColor = R.color.colorSecondary;
         // Live comments are colored by vote balance: more up votes give the positive color, more
         // down votes the negative one, and a tie or a deleted comment keeps colorSecondary.
         if (!comment.deleted) {
            int upVotes = comment.upVotes;
            int downVotes = comment.downVotes;
            if (upVotes != downVotes) {
               backgroundColor = upVotes > downVotes ? R.color.colorCommentsPositive : R.color.colorCommentsNegative;
            }
         }

         commentLayout.setBackgroundColor(ColorResources.Compat.getColor(context, backgroundColor));
         // The indent is scaled by the density before the cast to int. For example, 2.625 gives 52
         // px for a top-level comment and 105 px for a reply.
         commentLayout.setPadding((int)(DeviceUtils.density * 20 * (comment.replyTo == null ? 1 : 2)), commentLayout.getPaddingTop(), commentLayout.getPaddingRight(), commentLayout.getPaddingBottom());
         // Measured after the indent is set, so the attachment width already excludes the new left
         // padding; computing it before setPadding would size attachments for the padding left
         // from the previous bind.
         int imagesWidth = DeviceUtils.getDisplaySize(PressReaderApp.getInstance().appContext).x - commentLayout.getPaddingLeft() - commentLayout.getPaddingRight();
         CommentsImages imagesView = this.imagesView;
         // Both attachment views are cleared first, since a recycled holder may still show another
         // comment's media.
         imagesView.removeAllViews();
         CommentsImages videosView = this.videosView;
         videosView.removeAllViews();
         List attachments = comment.attachments;
         // Images and videos are read only when the attachments list is non-empty.
         if (attachments != null && attachments.size() > 0) {
            LinkedList images = comment.images;
            if (images != null && images.size() > 0) {
               // The same list goes to the view and to the gallery listener, so a tapped item's
               // index in it is its gallery page.
               ArrayList<Article2> imageItems = new ArrayList<>(comment.images.size());
               for (CommentImage image : comment.images) {
                  imageItems.add(new CommentImageItem(image));
               }

               if (!preview) {
                  imagesView.setListener(new GalleryImageListener(this, imageItems));
               }

               imagesView.setItems(imageItems, null, null, imagesWidth);
            }

            LinkedList videos = comment.videos;
            if (videos != null && videos.size() > 0) {
               ArrayList<Article2> videoItems = new ArrayList<>();
               for (CommentImage video : comment.videos) {
                  videoItems.add(new CommentImageItem(video));
               }

               if (!preview) {
                  // Video items open their link URL through ImageLinkListener instead of a
                  // gallery.
                  videosView.setListener(new ImageLinkListener());
               }

               videosView.setItems(videoItems, null, null, imagesWidth);
            }
         }

      }

      @Override
      public final void recycle() {
         // Clears the avatar load for this holder's view when the row is recycled.
         AvatarLoader.clear(this.itemView.getContext(), this.avatar);
      }

      /**
       * position here is the comment index, which the vote listeners turn back into the adapter
       * position.
       */
      @Override
      public final void bind(int position, Comment comment, Handler handler, Service service) {
         this.bindComment(position, comment, false);
         View voteUpImage = this.voteUpImage;
         ((View)voteUpImage.getParent()).setOnClickListener(new VoteUpListener(comment, handler, position));
         View voteDownImage = this.voteDownImage;
         ((View)voteDownImage.getParent()).setOnClickListener(new VoteDownListener(comment, handler, position));
         HandlerClickListener replyListener = new HandlerClickListener(1, handler, comment);
         this.replyParent.setOnClickListener(replyListener);
         CommentMenuClickListener menuListener = new CommentMenuClickListener(this, handler, comment, service);
         this.contextMenu.setOnClickListener(menuListener);
         Context context = this.itemView.getContext();
         int downColorRes = R.color.colorOnSecondary;
         int defaultColor = ColorResources.Compat.getColor(context, R.color.colorOnSecondary);
         // bindVotes tints the icons; the count texts below get the same green or red for the
         // user's vote, and colorOnSecondary otherwise.
         CommentThreadAdapter.bindVotes(comment.userVote, comment.upVotes, comment.downVotes, this.voteUpImage, this.voteDownImage, this.voteUpView, this.voteDownView, defaultColor);
         int upColor;
         if (comment.userVote == 1) {
            upColor = this.itemView.getResources().getColor(R.color.green);
         } else {
            upColor = this.itemView.getResources().getColor(R.color.colorOnSecondary);
         }

         this.voteUpView.setTextColor(upColor);
         Resources resources;
         if (comment.userVote == -1) {
            resources = this.itemView.getResources();
            downColorRes = R.color.red;
         } else {
            resources = this.itemView.getResources();
         }

         int downColor = resources.getColor(downColorRes);
         this.voteDownView.setTextColor(downColor);
         // When ownComment is true both vote rows are disabled, so their click listeners do not
         // run.
         boolean ownComment = service.userId == comment.userId;
         View upParent = (View)voteUpImage.getParent();
         boolean votingAllowed = !ownComment;
         upParent.setEnabled(votingAllowed);
         ((View)voteDownImage.getParent()).setEnabled(votingAllowed);
      }
   }

   /**
    * Holder for the show-more and spacer view types; it has no data to bind or release.
    */
   public static final class ShowMoreViewHolder extends CommentThreadAdapter.BaseCommentViewHolder {
      public ShowMoreViewHolder(View view) {
         super(view);
      }

      @Override
      public final void recycle() {
      }

      @Override
      public final void bind(int position, Comment comment, Handler handler, Service service) {
      }
   }

   /**
    * Payload of vote messages. It holds the comment and the vote value: 1 from VoteUpListener, -1
    * from VoteDownListener, or 0 from menu item 3. It also holds a position: the comment's adapter
    * position from the vote listeners, and the menu row position plus one from the menu.
    */
   public static final class VoteRequest {
      public final Comment comment;
      public final int vote;
      public final int position;

      public VoteRequest(Comment comment, int vote, int position) {
         this.comment = comment;
         this.vote = vote;
         this.position = position;
      }
   }

   /**
    * Base for comment-row holders; subclasses bind a comment together with the handler and service
    * their listeners need.
    */
   public abstract static class BaseCommentViewHolder extends BaseViewHolder {
      public BaseCommentViewHolder(View view) {
         super(view);
      }

      public abstract void bind(int position, Comment comment, Handler handler, Service service);
   }
}
