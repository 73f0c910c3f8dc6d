/*
 * Shows a fixed-width dialog with the app's privacy notice, in which two bracketed titles in the
 * text open the privacy policy and the user agreement in an in-app browser. The exit and agree
 * buttons dismiss the dialog and then call back a listener, which comes from the constructor or,
 * failing that, from the hosting activity in onCreate.
 */
package com.ixsalix.huixinxuan.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.NormalBrowserActivity;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.utils.DensityUtil;

import java.util.Objects;

public class PolicyDialog extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_second_title)
    TextView tvSecondTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_agree)
    TextView tvAgree;


    private OnPolicyDialogClickListener listener;

    /**
     * The fragment framework uses this no-argument constructor when it re-creates the dialog, so
     * the listener is null until onCreate takes it from the activity.
     */
    public PolicyDialog() {
    }

    public PolicyDialog(OnPolicyDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnPolicyDialogClickListener {
        void onExitClick();
        void onAgreeClick();
    }

    @Override
    public void onResume() {
        super.onResume();


        // requireNonNull throws if the fragment has no dialog at this point; the width is 270dp
        // converted to pixels for the device.
        if (getActivity() != null && Objects.requireNonNull(getDialog()).getWindow() != null) {
            // 固定宽度270dp，高度自适应
            Objects.requireNonNull(getDialog().getWindow()).setLayout(DensityUtil.dip2px(getActivity(), 270), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            // This cast throws ClassCastException if the activity does not implement the
            // interface, and it leaves the listener null when there is no activity.
            listener = (OnPolicyDialogClickListener) getActivity();
        }

        // This must run before the dialog is created, or the style and the no-title flag do not
        // apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_policy, null);
        ButterKnife.bind(this, view);

        tvSecondTitle.setText("感谢您使用淘淘汇生活APP");
        // The span offsets below are character indexes into this text, with exclusive ends. 23 to
        // 34 covers the bracketed privacy policy title, with its closing bracket at 33, and 35 to
        // 48 covers the agreement title, so any edit before or inside them means shifting those
        // numbers.
        SpannableString str = new SpannableString("我们根据最新的监管要求更新了淘淘汇生活APP的《淘淘汇生活隐私政策》和《淘淘汇生活用户服务协议》（点击查看全部），特向您说明如下：\n" +
                "1.为了保障服务所需，我们会申请系统权限收集您的手机设备信息，用于信息推送和安全风控；\n" +
                "2.基于您的明确授权，我们可能会获取您的位置信息用于向您提供周边的吃喝玩乐信息；\n" +
                "3.您可以查询、更正、删除您的个人信息，我们也提供账户注销渠道。");

        // 《隐私政策》的字符区间
        str.setSpan(new  ClickableSpan(){

            @Override
            public void onClick(@NonNull View widget) {

                NormalBrowserActivity.startNormalBrowserActivity(getActivity(), Constant.SECRET_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Link text is drawn red and without underline, and both spans use the same
                // styling.
                ds.setColor(Color.parseColor("#ED1111"));
                ds.setUnderlineText(false);

            }
        },23,34,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        // 《用户服务协议》的字符区间
        str.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                NormalBrowserActivity.startNormalBrowserActivity(getActivity(),Constant.AGREEMENT_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ED1111"));
                ds.setUnderlineText(false);
            }
        },35,48, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvContent.setText(str);

        // Without this movement method the ClickableSpans receive no taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());


        // With no listener the button does nothing and the dialog stays open; otherwise it
        // dismisses itself before notifying the listener.
        tvExit.setOnClickListener(v -> {
            if(listener != null) {
                dismiss();
                listener.onExitClick();
            }
        });

        tvAgree.setOnClickListener(v -> {
            if(listener != null) {
                dismiss();
                listener.onAgreeClick();
            }
        });


        return view;
    }
}
