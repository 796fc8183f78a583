package he.chu.yang.ads;

/**
 * 广告弹窗关闭事件，用于通知广告弹窗已关闭。
 */
public class AdDialogCloseEvent {
}
