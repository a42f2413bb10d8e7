/*
 * Shows the signed-in user's messages as a paged, swipeable list with pull-to-refresh, load-more,
 * mark-as-read and delete, all backed by HTTP posts. onCreate binds the views and calls initViews,
 * which sets up the spring container and the swipe menu, builds the adapter over messagDatas and
 * starts the first load. loadDatas and queryMsg post pageNo and pageSize; listener clears the list
 * on page 1, appends each returned page and stores the server's total in count, which onLoadmore
 * checks before asking for another page. Single-message changes go through msgType with
 * msgListener, and setAllRead reloads from page 1 when the server accepts. The adapter holds the
 * same list object, so each change followed by notifyDataSetChanged shows up on screen.
 */
package com.security.huzhou.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.security.huzhou.R;
import com.security.huzhou.adapter.MessageAdapter;
import com.security.huzhou.api.HttpRequest;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.MessageInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.config.HttpUrlAddress;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.DisplayUtil;
import com.security.huzhou.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息中心
 */

public class MessageCentreActivity extends BaseActivity implements SpringView.OnFreshListener, AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener {

    @Nullable
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Nullable
    @Bind(R.id.refresh_btn)
    Button refreshBtn;
    @Nullable
    @Bind(R.id.message_listView)
    SwipeMenuListView messageListView;
    @Nullable
    @Bind(R.id.message_springView)
    SpringView messageSpringView;
    /**
     * Set to the activity in initViews and used for the adapter, dp conversion, dialogs and
     * requests. It is null until initViews runs.
     */
    private Context context;
    private String next;
    /**
     * This is the same list instance the adapter draws from. It is only cleared, appended to or
     * shrunk, never replaced, so the adapter and the activity see the same rows.
     */
    private List<MessageInfo.MessageData.ListMessagData> messagDatas = new ArrayList<MessageInfo.MessageData.ListMessagData>();
    private MessageAdapter messageAdapter;
    /**
     * One-based page to request next. A full reload sets it to 1, load-more raises it by one, and
     * a failed load lowers it again when it is above 1.
     */
    private int pageNo = 1;
    private int pageSize = 12;
    /**
     * Total message count reported by the server. It is 0 until the first successful page, and
     * onLoadmore compares it with the list size.
     */
    private int count = 0;


    /**
     * Handles replies to delete and mark-read requests. The row has already been removed, or its
     * read flag set, before these requests are sent.
     */
    ResultListener msgListener = new ResultListener() {
        @Override
        public void onFailure(String errorMessage) {
            AppContext.showToast("网络连接失败");
            stopProgressDialog();
        }

        @Override
        public void onSuccess(String result) {
            Base base = Utils.decodeJSON(result, Base.class);
            // Code 0 needs only a redraw, since the local list or read flag already matches what
            // the server accepted.
            if (base.getCode() == 0) {
                if (messagDatas != null) {
                    messageAdapter.notifyDataSetChanged();
                }
            } else {
                // 服务器拒绝：提示，并重新加载列表使其与服务器一致
                AppContext.showToast(base.getMsg());
                pageNo = 1;
                loadDatas();
            }
        }
    };

    /**
     * Handles replies to the page query that queryMsg sends.
     */
    ResultListener listener = new ResultListener() {
        @Override
        public void onFailure(String errorMessage) {
            AppContext.showToast("网络连接失败");
            stopProgressDialog();
            // 加载更多失败：页码退回，下次仍加载这一页
            if (pageNo > 1) pageNo -= 1;
            // Switches the empty-state view to its network error form; rows already loaded stay in
            // messagDatas.
            errorLayout.setType(EmptyLayout.NETWORK_ERROR);
        }

        @Override
        public void onSuccess(String result) {
            MessageInfo messageInfo = Utils.decodeJSON(result, MessageInfo.class);
            if (messageInfo.getCode() == 0) {
                // Page 1 replaces the list so that a refresh does not duplicate rows; later pages
                // are appended after the existing ones.
                if (messagDatas != null && pageNo == 1) {
                    messagDatas.clear();
                }
                // count is refreshed from every page, so the load-more limit follows the server's
                // latest total.
                count = messageInfo.getData().getCount();
                List<MessageInfo.MessageData.ListMessagData> listMessagDatas = messageInfo.getData().getList();
                if (listMessagDatas != null && listMessagDatas.size() > 0) {
                    for (MessageInfo.MessageData.ListMessagData item : listMessagDatas) {
                        messagDatas.add(item);
                    }

                    if (messagDatas != null) {
                        messageAdapter.notifyDataSetChanged();
                    }

                    errorLayout.setVisibility(View.GONE);
                } else {
                    // An empty page shows the no-data state even when earlier pages are still in
                    // the list, for example when a load-more returns nothing.
                    errorLayout.setVisibility(View.VISIBLE);
                    errorLayout.setType(EmptyLayout.NODATA);
                }
            } else {
                // A non-zero code leaves the list untouched and only shows the server's message.
                AppContext.showToast(messageInfo.getMsg());
            }
            // The progress dialog is stopped on both code paths here; onFailure stops it
            // separately.
            stopProgressDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_centre);
        ButterKnife.bind(this);
        setBack();
        setTittle("消息中心");
        setEdit("全部已读");
        initViews();
        // This check runs after initViews has already called loadDatas. When offline, it only
        // switches the empty-state view to the network error form.
        if (!Utils.isConnectInternet()) {
            errorLayout.setType(EmptyLayout.NETWORK_ERROR);
        }
    }

    /**
     * Builds the adapter over messagDatas itself, so later edits to that list reach the screen
     * through notifyDataSetChanged. It needs context, which initViews sets before calling this
     * method.
     */
    private void initDatas() {
        if (messagDatas != null) {
            messageAdapter = new MessageAdapter(context, messagDatas, R.layout.message_item_layout);
            messageListView.setAdapter(messageAdapter);
        }
    }

    /**
     * The order matters here. context is assigned before the swipe menu and the adapter use it,
     * and initDatas creates the adapter before loadDatas, so listener's notifyDataSetChanged has
     * an adapter to call.
     */
    public void initViews() {
        setBack();
        messageSpringView.setType(SpringView.Type.FOLLOW);
        messageSpringView.setListener(this);
        messageSpringView.setHeader(new DefaultHeader(this));
        messageSpringView.setFooter(new DefaultFooter(this));
        context = this;
        // Each row gets exactly one swipe item, a delete button 90 dp wide, so onMenuItemClick
        // only ever sees index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DisplayUtil.dp2px(context, 90));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };


        messageListView.setOnItemClickListener(this);
        messageListView.setMenuCreator(creator);
        messageListView.setOnMenuItemClickListener(this);
        // A long press asks for confirmation, then sends the delete request and removes the row
        // locally without waiting for the reply; msgListener reloads page 1 if the server refuses.
        // Returning true consumes the press, so onItemClick does not also run.
        messageListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                DialogHelp.getConfirmDialog(context, "确定将消息删除吗?", "确定", "取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        msgType(messagDatas.get(position).getID(), 0);
                        messagDatas.remove(position);
                        messageAdapter.notifyDataSetChanged();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setTitle("温馨提示").show();
                return true;
            }
        });
        startProgressDialog();
        initDatas();
        loadDatas();


    }

    /**
     * Shows the progress dialog and requests the page in pageNo. Callers set pageNo first; the
     * refresh button reloads whatever page is current.
     */
    public void loadDatas() {
        startProgressDialog();
        queryMsg();
    }

    /**
     * 消息分页列表
     */
    public void queryMsg() {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", User.getInstance().getS() + "");
        // pageNo is sent as the caller left it, and listener relies on it still being 1 when the
        // reply arrives in order to clear the list.
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        HttpRequest.post(HttpUrlAddress.URL_MESSAGE_LIST, params, listener, context);
    }


    /**
     * 将消息设为已读或者删除
     *
     * @param msgId      消息id
     * @param statusType 删除 0   已读 1
     */
    public void msgType(int msgId, int statusType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", User.getInstance().getS());
        params.put("msgId", msgId + "");
        switch (statusType) {
            case 0:
                HttpRequest.post(HttpUrlAddress.URL_DEL_MESSAGE, params, msgListener, context);
                break;
            case 1:
                HttpRequest.post(HttpUrlAddress.URL_SER_MSG_READ, params, msgListener, context);
                break;
            // Only 0 and 1 send a request; any other statusType does nothing, and msgListener
            // never runs.
            default:
                break;
        }

    }


    /**
     * 全部已读
     */
    public void setAllRead() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("s", User.getInstance().getS());
        HttpRequest.post(HttpUrlAddress.URL_SET_ALL_MSG_READ, params, new ResultListener() {
            @Override
            public void onFailure(String errorMessage) {
                AppContext.showToast("网络连接失败");
                stopProgressDialog();
            }

            @Override
            public void onSuccess(String result) {
                Base base = Utils.decodeJSON(result, Base.class);
                // On code 0 the whole list is reloaded from page 1, so every row shows the
                // server's read state. Any other code is ignored without a message.
                if (base.getCode() == 0) {
                    pageNo = 1;
                    loadDatas();
                    AppContext.showToast("已将消息全部设置为已读");
                }
            }
        }, context);

    }


    @Override
    public void onRefresh() {
        // After a 1000 ms delay, resets to page 1 and reloads. The spring view's refresh is ended
        // as soon as loadDatas returns, not when the page reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                loadDatas();
                if (messageSpringView != null) {
                    messageSpringView.onFinishFreshAndLoad();
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadmore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Asks for another page only while fewer rows are held than the server total. With
                // count 30 and 12 per page, sizes 12 and 24 lead to pages 2 and 3; at 30 the
                // last-page toast shows instead. Before any page has loaded, count is 0, so the
                // toast shows.
                if (messagDatas.size() < count) {
                    pageNo += 1;
                    loadDatas();
                } else {
                    AppContext.showToast("当前已是最后一页");
                }
                if (messageSpringView != null) {
                    messageSpringView.onFinishFreshAndLoad();
                }
            }
        }, 1000);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only unread rows trigger a request. The flag is flipped locally first, so a second tap
        // on the same row sends nothing; the redraw waits for msgListener's success.
        if (messagDatas.get(position).getIsRead() == 0) {
            messagDatas.get(position).setIsRead(1);
            msgType(messagDatas.get(position).getID(), 1);
        }
    }


    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Index 0 is the single delete item from the swipe menu. As in the long-press path, the
        // row is removed locally right after the request is sent.
        switch (index) {
            case 0:
                msgType(messagDatas.get(position).getID(), 0);
                messagDatas.remove(position);
                messageAdapter.notifyDataSetChanged();
                break;
        }
        return false;
    }

    @Nullable
    @OnClick({R.id.rl_click_back, R.id.tv_submit, R.id.refresh_btn})
    public void onClick(View view) {
        // Dispatches by view id for the clicks the binder forwards. Refresh reloads the current
        // page, the back area closes the screen, and tv_submit asks for confirmation before
        // calling setAllRead.
        switch (view.getId()) {
            case R.id.refresh_btn:
                loadDatas();
                break;
            case R.id.rl_click_back:
                transitionfinish();
                break;
            case R.id.tv_submit:
                DialogHelp.getConfirmDialog(context, "确定将消息全部设置为已读吗?", "确定", "取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setAllRead();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setTitle("温馨提示").show();
                break;

            default:
                break;
        }
    }
}
