/*
 * Binds one expandable group row of a list. The constructor looks up the row's icon, label and
 * arrow views once, and the adapter then sets the icon, label and arrow tint. The library's expand
 * and collapse callbacks turn the arrow with a short rotation.
 */
package com.torvevan.homee.smartphone.addDevice;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class DeviceGroupHolder extends GroupViewHolder {


    private ImageView typeIcon, expandIcon;
    private TextView typeName;

    public DeviceGroupHolder(View itemView) {
        super(itemView);
        typeIcon = (ImageView) itemView.findViewById(R.id.parent_list_item_text_icon);
        typeName = (TextView) itemView.findViewById(R.id.parent_list_item_text_view);
        expandIcon = (ImageView) itemView.findViewById(R.id.parent_list_item_expand_arrow);

    }

    /**
     * Picks the drawable from the given resource id and falls back when the id is not positive.
     * The icon is only shown when a non-zero color is passed, because color 0 skips the tint, the
     * background and the alpha altogether.
     */
    void setTypeIcon(Context context, int img, int color) {
        Drawable drawable;
        if(img > 0){
            drawable = context.getResources().getDrawable(img);
        }else{
            //default für auswahlicon
            drawable = context.getResources().getDrawable(R.drawable.clear_text);
        }

        if (drawable != null) {
            if (color != 0) {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                typeIcon.setBackground(drawable);
                typeIcon.setAlpha(0.6f);
            }
        }
    }

    void setExpandIcon(int color) {
        // Tints the arrow's current image in place, so the image view must already hold a
        // drawable, such as the one from the row layout.
        expandIcon.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    void setTypeName(String name) {
        typeName.setText(name);
    }


    @Override
    public void expand() {
        animateExpand();
    }

    @Override
    public void collapse() {
        animateCollapse();
    }

    private void animateExpand() {
        // Both rotations pivot on the arrow's center and keep their end state through fill-after.
        // Expanding leaves the arrow at 180 degrees, and collapsing turns it back to 360.
        RotateAnimation rotate =
                new RotateAnimation(360, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        expandIcon.setAnimation(rotate);
    }

    private void animateCollapse() {
        RotateAnimation rotate =
                new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        expandIcon.setAnimation(rotate);
    }


}
