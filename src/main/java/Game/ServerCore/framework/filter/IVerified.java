/*
 * Callback that ServerToClientDecoder runs after it stores the seeds from a channel's first frame.
 */
package Game.ServerCore.framework.filter;

/**
 * 验证回调接口
 *
 */
public interface IVerified {
    void onVerified();
}
