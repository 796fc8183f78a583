package he.chu.yang.ads;

/**
 * 广告关闭事件，用于通知广告已关闭。
 */
public class AdCloseEvent {
}
