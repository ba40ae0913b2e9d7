/*
 * Feeds a RecyclerView from a list of StaggeredModel rows, each inflated from item_staggered and
 * showing that row's media as a grid of thumbnails. onBindViewHolder hands the row and its
 * position to the holder's onBindView. onBindView first decides which of layStraight, layRight,
 * layLeft, laySix and laySecondHalfSix are visible, from the position's parity and the number of
 * media items, and then fills the slots. The fill step reads back the visibility set in the first
 * step to choose between the R and L trios, so the two steps must stay in that order. setImage
 * loads thumbnails through Picasso and toggles a play icon for each slot from the media URL.
 */
package com.solrozo.explore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrozo.R;
import com.solrozo.explore.model.StaggeredModel;
import com.solrozo.resource.MyUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MediaAdapterOld extends RecyclerView.Adapter<MediaAdapterOld.ViewHolder>
{
    private Context context;
    /**
     * Shared by reference with the caller, not copied. It is read on every getItemCount and every
     * bind, so changes to it need the matching RecyclerView notify call before they show.
     */
    public ArrayList<StaggeredModel> mItemList;
    // constructor
    public MediaAdapterOld(ArrayList<StaggeredModel> mItemList,Context context) {
        this.mItemList = mItemList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflating layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staggered, parent, false);
        // Inflating with attachToRoot false lets parent supply the layout params while
        // RecyclerView attaches the view itself; the holder constructor then binds the child
        // views.
        return new ViewHolder(view);
    }

    /**
     * position is forwarded because onBindView uses its parity: the same item count puts the
     * three-image trio in layRight at even positions and in layLeft at odd ones.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // data for views
        holder.onBindView(mItemList.get(position),position);
    }

    @Override
    public int getItemCount() {
        return mItemList.size(); // size of items
    }

    /**
     * A non-static inner class, so each holder can call the adapter's private setImage and
     * clearSlot.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Slots are grouped by suffix. The S pair holds items 0 and 1 of a one- or two-item row,
         * the R or L trio holds items 0 to 2 of larger rows, and the unsuffixed imgOne to imgSix
         * take items 3 to 8.
         */
        @BindView(R.id.imgOneR)
        ImageView imgOneR;
        @BindView(R.id.imgTwoR)
        ImageView imgTwoR;
        @BindView(R.id.imgThreeR)
        ImageView imgThreeR;
        @BindView(R.id.layRight)
        LinearLayout layRight;
        @BindView(R.id.imgOneL)
        ImageView imgOneL;
        @BindView(R.id.imgTwoL)
        ImageView imgTwoL;
        @BindView(R.id.imgThreeL)
        ImageView imgThreeL;
        @BindView(R.id.layLeft)
        LinearLayout layLeft;
        @BindView(R.id.imgOneS)
        ImageView imgOneS;
        @BindView(R.id.imgTwoS)
        ImageView imgTwoS;
        @BindView(R.id.imgThreeS)
        ImageView imgThreeS;
        @BindView(R.id.layStraight)
        LinearLayout layStraight;
        @BindView(R.id.imgOne)
        ImageView imgOne;
        @BindView(R.id.imgTwo)
        ImageView imgTwo;
        @BindView(R.id.imgThree)
        ImageView imgThree;
        @BindView(R.id.imgFour)
        ImageView imgFour;
        @BindView(R.id.imgFive)
        ImageView imgFive;
        @BindView(R.id.imgSix)
        ImageView imgSix;
        @BindView(R.id.laySix)
        LinearLayout laySix;
        /**
         * Each play icon pairs with the image slot of the same name without Play, and setImage or
         * clearSlot toggles it.
         */
        @BindView(R.id.imgPlayOneR)
        ImageView imgPlayOneR;
        @BindView(R.id.imgPlayTwoR)
        ImageView imgPlayTwoR;
        @BindView(R.id.imgPlayThreeR)
        ImageView imgPlayThreeR;
        @BindView(R.id.imgPlayOneL)
        ImageView imgPlayOneL;
        @BindView(R.id.imgPlayTwoL)
        ImageView imgPlayTwoL;
        @BindView(R.id.imgPlayThreeL)
        ImageView imgPlayThreeL;
        @BindView(R.id.imgPlayOneS)
        ImageView imgPlayOneS;
        @BindView(R.id.imgPlayTwoS)
        ImageView imgPlayTwoS;
        @BindView(R.id.imgPlayThreeS)
        ImageView imgPlayThreeS;
        @BindView(R.id.imgPlayOne)
        ImageView imgPlayOne;
        @BindView(R.id.imgPlayTwo)
        ImageView imgPlayTwo;
        @BindView(R.id.imgPlayThree)
        ImageView imgPlayThree;
        @BindView(R.id.imgPlayFour)
        ImageView imgPlayFour;
        @BindView(R.id.imgPlayFive)
        ImageView imgPlayFive;
        @BindView(R.id.imgPlaySix)
        ImageView imgPlaySix;
        @BindView(R.id.laySecondHalfSix)
        LinearLayout laySecondHalfSix;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills every @BindView field through the binding class. Every field is null before
            // this runs, so onBindView depends on it.
            ButterKnife.bind(this, itemView);
        }

        // data from array list of model class for different views
        public void onBindView(StaggeredModel staggeredModel, int position) {
            /**
             * Visible respective views
             * even and odd number of views
             * as per no. of images in arraylist
             */
            if (position % 2 == 0){
                // Two or fewer items (including zero) use layStraight alone, exactly three use one
                // trio, four to six add laySix, and anything above six also adds laySecondHalfSix.
                // Every branch sets all five layouts explicitly, because a recycled holder keeps
                // whatever visibility its previous row left. For example, position 4 with seven
                // items shows layRight, laySix and laySecondHalfSix.
                if (staggeredModel.getFilterMediaDataArrayList().size() <=2){
                    layStraight.setVisibility(View.VISIBLE);
                    layRight.setVisibility(View.GONE);
                    layLeft.setVisibility(View.GONE);
                    laySix.setVisibility(View.GONE);
                    laySecondHalfSix.setVisibility(View.GONE);
                }else if (staggeredModel.getFilterMediaDataArrayList().size() == 3){
                    layRight.setVisibility(View.VISIBLE);
                    layStraight.setVisibility(View.GONE);
                    layLeft.setVisibility(View.GONE);
                    laySix.setVisibility(View.GONE);
                    laySecondHalfSix.setVisibility(View.GONE);
                }else if (staggeredModel.getFilterMediaDataArrayList().size() == 4 ||
                        staggeredModel.getFilterMediaDataArrayList().size() == 5 ||
                        staggeredModel.getFilterMediaDataArrayList().size() == 6){
                    layRight.setVisibility(View.VISIBLE);
                    layStraight.setVisibility(View.GONE);
                    layLeft.setVisibility(View.GONE);
                    laySix.setVisibility(View.VISIBLE);
                    laySecondHalfSix.setVisibility(View.GONE);
                }else {
                    layRight.setVisibility(View.VISIBLE);
                    layStraight.setVisibility(View.GONE);
                    layLeft.setVisibility(View.GONE);
                    laySix.setVisibility(View.VISIBLE);
                    laySecondHalfSix.setVisibility(View.VISIBLE);
                }

            }else {
                // Same thresholds as the even branch, with layLeft taking the trio role. For
                // example, position 3 with five items shows layLeft and laySix, and
                // laySecondHalfSix stays gone.
                if (staggeredModel.getFilterMediaDataArrayList().size() <=2){
                    layStraight.setVisibility(View.VISIBLE);
                    layRight.setVisibility(View.GONE);
                    layLeft.setVisibility(View.GONE);
                    laySix.setVisibility(View.GONE);
                    laySecondHalfSix.setVisibility(View.GONE);
                }else if (staggeredModel.getFilterMediaDataArrayList().size() == 3){
                    layLeft.setVisibility(View.VISIBLE);
                    layStraight.setVisibility(View.GONE);
                    layRight.setVisibility(View.GONE);
                    laySix.setVisibility(View.GONE);
                    laySecondHalfSix.setVisibility(View.GONE);
                }else if (staggeredModel.getFilterMediaDataArrayList().size() == 4 ||
                        staggeredModel.getFilterMediaDataArrayList().size() == 5 ||
                        staggeredModel.getFilterMediaDataArrayList().size() == 6){
                    layRight.setVisibility(View.GONE);
                    layStraight.setVisibility(View.GONE);
                    layLeft.setVisibility(View.VISIBLE);
                    laySix.setVisibility(View.VISIBLE);
                    laySecondHalfSix.setVisibility(View.GONE);
                }else {
                    layRight.setVisibility(View.GONE);
                    layStraight.setVisibility(View.GONE);
                    layLeft.setVisibility(View.VISIBLE);
                    laySix.setVisibility(View.VISIBLE);
                    laySecondHalfSix.setVisibility(View.VISIBLE);
                }

            }

            /**
             * Loading each media item into its slot of the visible layout;
             * the play icon is shown only for .mp4 media.
             */
            switch (staggeredModel.getFilterMediaDataArrayList().size()){
                // One item hides the second S slot and its icon. Counts of zero or above nine
                // match no case, so no slot is loaded or cleared for them.
                case 1:
                    setImage(0,staggeredModel,imgOneS,imgPlayOneS);
                    imgTwoS.setVisibility(View.GONE);
                    imgPlayTwoS.setVisibility(View.GONE);
                    break;
                case 2:
                    // a recycled holder may still have the second slot hidden
                    imgTwoS.setVisibility(View.VISIBLE);
                    setImage(0,staggeredModel,imgOneS,imgPlayOneS);
                    setImage(1,staggeredModel,imgTwoS,imgPlayTwoS);
                    break;
                case 3:
                    // The trio is picked by reading back the visibility set above rather than
                    // recomputing parity, which is why the visibility step has to run first.
                    if (layRight.getVisibility()==View.VISIBLE){
                        setImage(0,staggeredModel,imgOneR,imgPlayOneR);
                        setImage(1,staggeredModel,imgTwoR,imgPlayTwoR);
                        setImage(2,staggeredModel,imgThreeR,imgPlayThreeR);
                    }else if (layLeft.getVisibility()==View.VISIBLE){
                        setImage(0,staggeredModel,imgOneL,imgPlayOneL);
                        setImage(1,staggeredModel,imgTwoL,imgPlayTwoL);
                        setImage(2,staggeredModel,imgThreeL,imgPlayThreeL);
                    }
                    break;
                // Items 3 onward go to imgOne, imgTwo and so on in order. Slots past the last item
                // are cleared so a recycled holder does not keep the previous row's thumbnail.
                // With four items, item 3 fills imgOne, and imgTwo and imgThree are emptied.
                case 4:
                    if (layRight.getVisibility()==View.VISIBLE){
                        setImage(0,staggeredModel,imgOneR,imgPlayOneR);
                        setImage(1,staggeredModel,imgTwoR,imgPlayTwoR);
                        setImage(2,staggeredModel,imgThreeR,imgPlayThreeR);
                    }else if (layLeft.getVisibility()==View.VISIBLE){
                        setImage(0,staggeredModel,imgOneL,imgPlayOneL);
                        setImage(1,staggeredModel,imgTwoL,imgPlayTwoL);
                        setImage(2,staggeredModel,imgThreeL,imgPlayThreeL);
                    }
                    setImage(3,staggeredModel,imgOne,imgPlayOne);
                    clearSlot(imgTwo,imgPlayTwo);
                    clearSlot(imgThree,imgPlayThree);
                    break;
                case 5:
                    if (layRight.getVisibility()==View.VISIBLE){
                        setImage(0,staggeredModel,imgOneR,imgPlayOneR);
                        setImage(1,staggeredModel,imgTwoR,imgPlayTwoR);
                        setImage(2,staggeredModel,imgThreeR,imgPlayThreeR);
                    }else if (layLeft.getVisibility()==View.VISIBLE){
                        setImage(0,staggeredModel,imgOneL,imgPlayOneL);
                        setImage(1,staggeredModel,imgTwoL,imgPlayTwoL);
                        setImage(2,staggeredModel,imgThreeL,imgPlayThreeL);
                    }
                    setImage(3,staggeredModel,imgOne,imgPlayOne);
                    setImage(4,staggeredModel,imgTwo,imgPlayTwo);
                    clearSlot(imgThree,imgPlayThree);
                    break;
                // Six items fill imgOne to imgThree exactly, so no slot in that group needs
                // clearing.
                case 6:
                    if (layRight.getVisibility()==View.VISIBLE){
                        setImage(0,staggeredModel,imgOneR,imgPlayOneR);
                        setImage(1,staggeredModel,imgTwoR,imgPlayTwoR);
                        setImage(2,staggeredModel,imgThreeR,imgPlayThreeR);
                    }else if (layLeft.getVisibility()==View.VISIBLE){
                        setImage(0,staggeredModel,imgOneL,imgPlayOneL);
                        setImage(1,staggeredModel,imgTwoL,imgPlayTwoL);
                        setImage(2,staggeredModel,imgThreeL,imgPlayThreeL);
                    }
                    setImage(3,staggeredModel,imgOne,imgPlayOne);
                    setImage(4,staggeredModel,imgTwo,imgPlayTwo);
                    setImage(5,staggeredModel,imgThree,imgPlayThree);
                    break;
                // From seven items on, the next three go to imgFour to imgSix. With seven, item 6
                // fills imgFour, and imgFive and imgSix are emptied.
                case 7:
                    if (layRight.getVisibility()==View.VISIBLE){
                        setImage(0,staggeredModel,imgOneR,imgPlayOneR);
                        setImage(1,staggeredModel,imgTwoR,imgPlayTwoR);
                        setImage(2,staggeredModel,imgThreeR,imgPlayThreeR);
                    }else if (layLeft.getVisibility()==View.VISIBLE){
                        setImage(0,staggeredModel,imgOneL,imgPlayOneL);
                        setImage(1,staggeredModel,imgTwoL,imgPlayTwoL);
                        setImage(2,staggeredModel,imgThreeL,imgPlayThreeL);
                    }
                    setImage(3,staggeredModel,imgOne,imgPlayOne);
                    setImage(4,staggeredModel,imgTwo,imgPlayTwo);
                    setImage(5,staggeredModel,imgThree,imgPlayThree);
                    setImage(6,staggeredModel,imgFour,imgPlayFour);
                    clearSlot(imgFive,imgPlayFive);
                    clearSlot(imgSix,imgPlaySix);
                    break;
                case 8:
                    if (layRight.getVisibility()==View.VISIBLE){
                        setImage(0,staggeredModel,imgOneR,imgPlayOneR);
                        setImage(1,staggeredModel,imgTwoR,imgPlayTwoR);
                        setImage(2,staggeredModel,imgThreeR,imgPlayThreeR);
                    }else if (layLeft.getVisibility()==View.VISIBLE){
                        setImage(0,staggeredModel,imgOneL,imgPlayOneL);
                        setImage(1,staggeredModel,imgTwoL,imgPlayTwoL);
                        setImage(2,staggeredModel,imgThreeL,imgPlayThreeL);
                    }
                    setImage(3,staggeredModel,imgOne,imgPlayOne);
                    setImage(4,staggeredModel,imgTwo,imgPlayTwo);
                    setImage(5,staggeredModel,imgThree,imgPlayThree);
                    setImage(6,staggeredModel,imgFour,imgPlayFour);
                    setImage(7,staggeredModel,imgFive,imgPlayFive);
                    clearSlot(imgSix,imgPlaySix);
                    break;
                // Nine is the largest count with slots: items 0 to 8 fill the trio and all six
                // unsuffixed slots.
                case 9:
                    if (layRight.getVisibility()==View.VISIBLE){
                        setImage(0,staggeredModel,imgOneR,imgPlayOneR);
                        setImage(1,staggeredModel,imgTwoR,imgPlayTwoR);
                        setImage(2,staggeredModel,imgThreeR,imgPlayThreeR);
                    }else if (layLeft.getVisibility()==View.VISIBLE){
                        setImage(0,staggeredModel,imgOneL,imgPlayOneL);
                        setImage(1,staggeredModel,imgTwoL,imgPlayTwoL);
                        setImage(2,staggeredModel,imgThreeL,imgPlayThreeL);
                    }
                    setImage(3,staggeredModel,imgOne,imgPlayOne);
                    setImage(4,staggeredModel,imgTwo,imgPlayTwo);
                    setImage(5,staggeredModel,imgThree,imgPlayThree);
                    setImage(6,staggeredModel,imgFour,imgPlayFour);
                    setImage(7,staggeredModel,imgFive,imgPlayFive);
                    setImage(8,staggeredModel,imgSix,imgPlaySix);
                    break;
            }
        }
    }

    /**
     * Loader shared by every slot; despite the parameter names, any image slot and its play icon
     * may be passed. The lowercased media URL is searched for .mp4 anywhere in it, so a URL like
     * clip.MP4?x=1 counts as video. Non-video thumbnails pass through MyUtils.addWebHost, while
     * video thumbnails load as stored. Callers only pass indexes below the count matched by their
     * case, so i stays in range.
     */
    private void setImage(int i, StaggeredModel staggeredModel, ImageView imgOneS, ImageView imgPlayOneS) {
        if (!staggeredModel.getFilterMediaDataArrayList().get(i).getMediaUrl().toLowerCase().contains(".mp4")){
            setImageStaggeredThroughPicasso(MyUtils.addWebHost(staggeredModel.getFilterMediaDataArrayList().get(i).getMediaThumbnail()), R.drawable.placeholder,
                    imgOneS);
            imgPlayOneS.setVisibility(View.GONE);
        }else{
            setImageStaggeredThroughPicasso(staggeredModel.getFilterMediaDataArrayList().get(i).getMediaThumbnail(), R.drawable.placeholder,
                    imgOneS);
            imgPlayOneS.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties a grid slot the current row does not use and hides its play icon.
     */
    private void clearSlot(ImageView img, ImageView imgPlay) {
        // Cancelling first stops a load started by an earlier bind from finishing later and
        // refilling the emptied slot.
        Picasso.get().cancelRequest(img);
        img.setImageDrawable(null);
        imgPlay.setVisibility(View.GONE);
    }

    /**
     * Picasso needs a target size before centerCrop, so each image is scaled to cover 600 by 600
     * and cropped at the center. The placeholder shows until the load finishes, and into() cancels
     * any earlier request on the same ImageView.
     */
    public static void setImageStaggeredThroughPicasso(String imageUrl, int placeHolder, ImageView imageView){
        Picasso.get()
                .load(imageUrl)
                .resize(600,600)
                .centerCrop()
                .placeholder(placeHolder)
                .into(imageView);
    }
}
