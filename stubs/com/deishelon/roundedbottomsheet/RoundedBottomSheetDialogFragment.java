/*
 * Stand-in for the RoundedBottomSheet library's dialog fragment (com.deishelon.roundedbottomsheet,
 * published on JitPack only, not served here). The app's bottom sheets extend it and use only what
 * Material's BottomSheetDialogFragment already gives; the rounded top corners are not drawn.
 */
package com.deishelon.roundedbottomsheet;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class RoundedBottomSheetDialogFragment extends BottomSheetDialogFragment {
}
