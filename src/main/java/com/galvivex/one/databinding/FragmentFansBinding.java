/*
 * Binds the fans screen layout, whose root is a SmartRefreshLayout, to typed public fields.
 * inflate turns the layout resource into views and hands the root to bind. bind looks up each
 * required child by id and builds the holder only when all of them are found. Callers read the
 * view fields and getRoot; rootView and refreshLayout hold the same object. A child that cannot be
 * found ends bind with a NullPointerException naming the first absent id.
 */
package com.galvivex.one.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentFansBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ImageView aa;

  @NonNull
  public final TextView addmoney;

  @NonNull
  public final TextView addnumber;

  @NonNull
  public final ImageView bb;

  @NonNull
  public final ImageView cc;

  @NonNull
  public final ImageView dd;

  @NonNull
  public final RecyclerView info;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView number;

  /**
   * Same object as rootView, because bind passes the root for both arguments, so this is a second,
   * public handle to it alongside getRoot.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentFansBinding(@NonNull SmartRefreshLayout rootView, @NonNull ImageView aa,
      @NonNull TextView addmoney, @NonNull TextView addnumber, @NonNull ImageView bb,
      @NonNull ImageView cc, @NonNull ImageView dd, @NonNull RecyclerView info,
      @NonNull TextView money, @NonNull TextView number, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.aa = aa;
    this.addmoney = addmoney;
    this.addnumber = addnumber;
    this.bb = bb;
    this.cc = cc;
    this.dd = dd;
    this.info = info;
    this.money = money;
    this.number = number;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFansBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes from the XML are not turned into
    // LayoutParams until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout's own root rather than parent, while
    // parent still supplies LayoutParams. Attaching separately below keeps bind working on the
    // inflated root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFansBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a failed lookup breaks out of the block it still
    // names that view for the error message.
    int id;
    missingId: {
      id = R.id.aa;
      // Lookups run in a fixed order and stop at the first null, so only the first absent view is
      // reported; for example, if both money and number are absent, the message names money.
      ImageView aa = ViewBindings.findChildViewById(rootView, id);
      if (aa == null) {
        break missingId;
      }

      id = R.id.addmoney;
      TextView addmoney = ViewBindings.findChildViewById(rootView, id);
      if (addmoney == null) {
        break missingId;
      }

      id = R.id.addnumber;
      TextView addnumber = ViewBindings.findChildViewById(rootView, id);
      if (addnumber == null) {
        break missingId;
      }

      id = R.id.bb;
      ImageView bb = ViewBindings.findChildViewById(rootView, id);
      if (bb == null) {
        break missingId;
      }

      id = R.id.cc;
      ImageView cc = ViewBindings.findChildViewById(rootView, id);
      if (cc == null) {
        break missingId;
      }

      id = R.id.dd;
      ImageView dd = ViewBindings.findChildViewById(rootView, id);
      if (dd == null) {
        break missingId;
      }

      id = R.id.info;
      RecyclerView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // The root view itself is the refresh layout
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // The cast throws ClassCastException if the view handed to bind is not a SmartRefreshLayout.
      return new FragmentFansBinding((SmartRefreshLayout) rootView, aa, addmoney, addnumber, bb, cc,
          dd, info, money, number, refreshLayout);
    }
    // Turns the int id into its full name, e.g. "com.galvivex.one:id/money", so the message names the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
