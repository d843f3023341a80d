/*
 * Binds the home screen layout, rooted at a RelativeLayout, to public fields for its banner, web
 * view, poster list, start button, and text and button controls. inflate builds the views from the
 * layout resource and passes the root to bind. bind resolves each of the 26 child ids in turn and
 * calls the private constructor only when all of them resolve. The first absent id stops binding
 * with a NullPointerException naming it, so a partly filled binding is never returned.
 */
package com.galvivex.one.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.one.R;
import com.youth.banner.Banner;

import pl.droidsonroids.gif.GifImageView;

/**
 * Each field is final and set once in the private constructor, so a binding always refers to one
 * inflated tree; inflating again yields a new binding with new views.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its concrete RelativeLayout type, narrowing the View
   * return type declared by ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button APPlist;

  @NonNull
  public final LinearLayout LinPoster;

  @NonNull
  public final FrameLayout applistContainer;

  @NonNull
  public final Banner banner;

  @NonNull
  public final WebView banner1;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * Typed as GifImageView, so the layout must declare that class at button_start; a plain
   * ImageView there would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final GifImageView buttonStart;

  @NonNull
  public final Button capacity;

  @NonNull
  public final ImageView couponTip;

  @NonNull
  public final ImageView imageStart;

  @NonNull
  public final TextView line;

  @NonNull
  public final ImageView lineicon;

  @NonNull
  public final LinearLayout notice1;

  @NonNull
  public final RecyclerView recyclerPoster;

  @NonNull
  public final RelativeLayout selectImg;

  @NonNull
  public final RelativeLayout selectline;

  @NonNull
  public final TextView service;

  @NonNull
  public final TextView share;

  @NonNull
  public final ImageView signal;

  @NonNull
  public final Button slayer;

  @NonNull
  public final RelativeLayout startButtonContainer;

  @NonNull
  public final TextView textStart;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvN1;

  @NonNull
  public final TextView tvN2;

  @NonNull
  public final Button whole;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull Button APPlist,
      @NonNull LinearLayout LinPoster, @NonNull FrameLayout applistContainer,
      @NonNull Banner banner, @NonNull WebView banner1, @NonNull LinearLayout buttonContainer,
      @NonNull GifImageView buttonStart, @NonNull Button capacity, @NonNull ImageView couponTip,
      @NonNull ImageView imageStart, @NonNull TextView line, @NonNull ImageView lineicon,
      @NonNull LinearLayout notice1, @NonNull RecyclerView recyclerPoster,
      @NonNull RelativeLayout selectImg, @NonNull RelativeLayout selectline,
      @NonNull TextView service, @NonNull TextView share, @NonNull ImageView signal,
      @NonNull Button slayer, @NonNull RelativeLayout startButtonContainer,
      @NonNull TextView textStart, @NonNull RelativeLayout topBar, @NonNull TextView tvN1,
      @NonNull TextView tvN2, @NonNull Button whole) {
    this.rootView = rootView;
    this.APPlist = APPlist;
    this.LinPoster = LinPoster;
    this.applistContainer = applistContainer;
    this.banner = banner;
    this.banner1 = banner1;
    this.buttonContainer = buttonContainer;
    this.buttonStart = buttonStart;
    this.capacity = capacity;
    this.couponTip = couponTip;
    this.imageStart = imageStart;
    this.line = line;
    this.lineicon = lineicon;
    this.notice1 = notice1;
    this.recyclerPoster = recyclerPoster;
    this.selectImg = selectImg;
    this.selectline = selectline;
    this.service = service;
    this.share = share;
    this.signal = signal;
    this.slayer = slayer;
    this.startButtonContainer = startButtonContainer;
    this.textStart = textStart;
    this.topBar = topBar;
    this.tvN1 = tvN1;
    this.tvN2 = tvN2;
    this.whole = whole;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; with no parent, the root's layout_
    // attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from the root's
    // XML attributes while still returning the inflated root. With true, it would return parent,
    // and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent; the root is
      // appended as its last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that, after a break, the code below the block knows
    // which view was not found.
    int id;
    // Labeled block: any failed lookup breaks here, which skips the constructor and falls through
    // to the exception. A full pass returns from inside the block.
    missingId: {
      id = R.id.APPlist;
      // findChildViewById returns null when no view under rootView has the id. Its result is cast
      // to the declared type, so a view of a different class throws ClassCastException instead of
      // breaking out.
      Button APPlist = ViewBindings.findChildViewById(rootView, id);
      if (APPlist == null) {
        break missingId;
      }

      id = R.id.LinPoster;
      LinearLayout LinPoster = ViewBindings.findChildViewById(rootView, id);
      if (LinPoster == null) {
        break missingId;
      }

      // Field names follow the ids in camel case, as applist_container becomes applistContainer,
      // while ids already in mixed case such as APPlist and LinPoster keep their spelling.
      id = R.id.applist_container;
      FrameLayout applistContainer = ViewBindings.findChildViewById(rootView, id);
      if (applistContainer == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner1;
      WebView banner1 = ViewBindings.findChildViewById(rootView, id);
      if (banner1 == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.button_start;
      GifImageView buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.capacity;
      Button capacity = ViewBindings.findChildViewById(rootView, id);
      if (capacity == null) {
        break missingId;
      }

      id = R.id.couponTip;
      ImageView couponTip = ViewBindings.findChildViewById(rootView, id);
      if (couponTip == null) {
        break missingId;
      }

      id = R.id.image_start;
      ImageView imageStart = ViewBindings.findChildViewById(rootView, id);
      if (imageStart == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lineicon;
      ImageView lineicon = ViewBindings.findChildViewById(rootView, id);
      if (lineicon == null) {
        break missingId;
      }

      id = R.id.notice1;
      LinearLayout notice1 = ViewBindings.findChildViewById(rootView, id);
      if (notice1 == null) {
        break missingId;
      }

      id = R.id.recyclerPoster;
      RecyclerView recyclerPoster = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPoster == null) {
        break missingId;
      }

      id = R.id.selectImg;
      RelativeLayout selectImg = ViewBindings.findChildViewById(rootView, id);
      if (selectImg == null) {
        break missingId;
      }

      id = R.id.selectline;
      RelativeLayout selectline = ViewBindings.findChildViewById(rootView, id);
      if (selectline == null) {
        break missingId;
      }

      id = R.id.service;
      TextView service = ViewBindings.findChildViewById(rootView, id);
      if (service == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.signal;
      ImageView signal = ViewBindings.findChildViewById(rootView, id);
      if (signal == null) {
        break missingId;
      }

      id = R.id.slayer;
      Button slayer = ViewBindings.findChildViewById(rootView, id);
      if (slayer == null) {
        break missingId;
      }

      id = R.id.start_button_container;
      RelativeLayout startButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (startButtonContainer == null) {
        break missingId;
      }

      id = R.id.text_start;
      TextView textStart = ViewBindings.findChildViewById(rootView, id);
      if (textStart == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_n1;
      TextView tvN1 = ViewBindings.findChildViewById(rootView, id);
      if (tvN1 == null) {
        break missingId;
      }

      id = R.id.tv_n2;
      TextView tvN2 = ViewBindings.findChildViewById(rootView, id);
      if (tvN2 == null) {
        break missingId;
      }

      id = R.id.whole;
      Button whole = ViewBindings.findChildViewById(rootView, id);
      if (whole == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Arguments must follow the constructor's
      // parameter order, since many share a type and a swap would compile but bind the wrong
      // views.
      return new FragmentHomeBinding((RelativeLayout) rootView, APPlist, LinPoster, applistContainer,
          banner, banner1, buttonContainer, buttonStart, capacity, couponTip, imageStart, line,
          lineicon, notice1, recyclerPoster, selectImg, selectline, service, share, signal, slayer,
          startButtonContainer, textStart, topBar, tvN1, tvN2, whole);
    }
    // Resolves the failing id to its full name, e.g. "com.galvivex.one:id/whole", for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces here at bind time, instead of later as a null field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
