/*
 * Connects a MineFragment to the views of its inflated layout through ButterKnife. bind looks up
 * each required view by resource id in source, casts it to the type of the matching field on the
 * target and stores it there. For the clickable ids it also attaches a debouncing listener that
 * passes the tapped view to the target's single onClick, which branches on the view's id. unbind
 * clears the same fields, so bind must run before the fields are read and unbind only after the
 * views are no longer used.
 */
package com.security.huzhou.fragment.tab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

/**
 * 我的
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Called with the fragment's root view as source; the Finder knows how to search that kind of
   * source for a view by id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener block must come right after its own
    // lookup to attach to the view just found rather than the next one.
    View view;
    // findRequiredView throws with a message naming the field when the id is absent from the
    // layout, so a layout missing any of these ids cannot be bound at all; the quoted text only
    // feeds that error message.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    // castView converts to the declared field type, here a CircleImageView; a view of another
    // class under this id makes the cast fail with the same field text in the message.
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.ll_unLogin, "field 'llUnLogin'");
    target.llUnLogin = finder.castView(view, R.id.ll_unLogin, "field 'llUnLogin'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'tvUser'");
    target.tvUser = finder.castView(view, R.id.tv_user, "field 'tvUser'");
    view = finder.findRequiredView(source, R.id.iv_auth, "field 'ivAuth'");
    target.ivAuth = finder.castView(view, R.id.iv_auth, "field 'ivAuth'");
    // tv_auth is both stored in a field and wired to onClick, which is why its lookup message
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.tv_auth, "field 'tvAuth' and method 'onClick'");
    target.tvAuth = finder.castView(view, R.id.tv_auth, "field 'tvAuth'");
    // DebouncingOnClickListener turns taps that arrive before it re-enables itself into a single
    // call, so a quick double tap reaches onClick once; doClick receives the tapped view so
    // onClick can tell the ids apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick, and the branch taken there depends only on
        // p0.getId().
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_card, "field 'tvCard'");
    target.tvCard = finder.castView(view, R.id.tv_card, "field 'tvCard'");
    view = finder.findRequiredView(source, R.id.tv_mec, "field 'tvMec'");
    target.tvMec = finder.castView(view, R.id.tv_mec, "field 'tvMec'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onClick'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'");
    target.llLogin = finder.castView(view, R.id.ll_login, "field 'llLogin'");
    view = finder.findRequiredView(source, R.id.ll_account, "field 'llAccount' and method 'onClick'");
    target.llAccount = finder.castView(view, R.id.ll_account, "field 'llAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_last, "field 'llLast' and method 'onClick'");
    target.llLast = finder.castView(view, R.id.ll_last, "field 'llLast'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'onClick'");
    target.llStatus = finder.castView(view, R.id.ll_status, "field 'llStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_others, "field 'llOthers' and method 'onClick'");
    target.llOthers = finder.castView(view, R.id.ll_others, "field 'llOthers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onClick'");
    target.llSetting = finder.castView(view, R.id.ll_setting, "field 'llSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onClick'");
    target.llAbout = finder.castView(view, R.id.ll_about, "field 'llAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onClick'");
    target.tvExit = finder.castView(view, R.id.tv_exit, "field 'tvExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'");
    target.tvFee = finder.castView(view, R.id.tv_fee, "field 'tvFee'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_lose, "field 'tvLose'");
    target.tvLose = finder.castView(view, R.id.tv_lose, "field 'tvLose'");
    view = finder.findRequiredView(source, R.id.tv_insured, "field 'tvInsured'");
    target.tvInsured = finder.castView(view, R.id.tv_insured, "field 'tvInsured'");
    // ll_tag is cast to LinearLayoutForListView, the type MineFragment declares, because setDetail
    // later gives it an adapter.
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
    target.llTag = finder.castView(view, R.id.ll_tag, "field 'llTag'");
    view = finder.findRequiredView(source, R.id.ll_total, "field 'llTotal' and method 'onClick'");
    target.llTotal = finder.castView(view, R.id.ll_total, "field 'llTotal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // ll_exit is only looked up; MineFragment toggles its visibility, while the exit tap itself
    // goes through tv_exit.
    view = finder.findRequiredView(source, R.id.ll_exit, "field 'llExit'");
    target.llExit = finder.castView(view, R.id.ll_exit, "field 'llExit'");
    view = finder.findRequiredView(source, R.id.tv_card1, "field 'tvCard1'");
    target.tvCard1 = finder.castView(view, R.id.tv_card1, "field 'tvCard1'");
    view = finder.findRequiredView(source, R.id.tv_yb_status, "field 'tvYbStatus'");
    target.tvYbStatus = finder.castView(view, R.id.tv_yb_status, "field 'tvYbStatus'");
    view = finder.findRequiredView(source, R.id.tv_yb_click, "field 'tvYbClick' and method 'onClick'");
    target.tvYbClick = finder.castView(view, R.id.tv_yb_click, "field 'tvYbClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_password_status, "field 'tvPasswordStatus'");
    target.tvPasswordStatus = finder.castView(view, R.id.tv_password_status, "field 'tvPasswordStatus'");
    view = finder.findRequiredView(source, R.id.tv_password_click, "field 'tvPasswordClick' and method 'onClick'");
    target.tvPasswordClick = finder.castView(view, R.id.tv_password_click, "field 'tvPasswordClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_go_auth, "field 'ivGoAuth' and method 'onClick'");
    target.ivGoAuth = finder.castView(view, R.id.iv_go_auth, "field 'ivGoAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // rl_click_back has no matching field, so only a listener is attached; onClick sends it to the
    // message centre or to sign-in depending on login state.
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops every field reference that bind assigned so the fragment stops holding the views;
   * rl_click_back had no field and needs no clearing here.
   */
  @Override
  public void unbind(T target) {
    // The listeners attached in bind are left on the views; only the field references are removed.
    target.ivAvatar = null;
    target.llUnLogin = null;
    target.tvUser = null;
    target.ivAuth = null;
    target.tvAuth = null;
    target.tvCard = null;
    target.tvMec = null;
    target.tvDetail = null;
    target.llLogin = null;
    target.llAccount = null;
    target.llLast = null;
    target.llStatus = null;
    target.llOthers = null;
    target.llSetting = null;
    target.llAbout = null;
    target.tvExit = null;
    target.tvFee = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.tvLose = null;
    target.tvInsured = null;
    target.llTag = null;
    target.llTotal = null;
    target.llExit = null;
    target.tvCard1 = null;
    target.tvYbStatus = null;
    target.tvYbClick = null;
    target.tvPasswordStatus = null;
    target.tvPasswordClick = null;
    target.ivGoAuth = null;

  }
}
