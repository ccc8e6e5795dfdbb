package unnamed;

import com.web.ibook.entity.http2.BaseEntity;

import io.reactivex.functions.Function;

/**
 * Checks a server answer on its way: an answer whose code is not 0 goes on as an ApiException with
 * that code and message.
 */
public class ResponseMapper<E extends BaseEntity<?>> implements Function<E, E> {
    public ResponseMapper() {
    }

    /** The form the token refresh uses; the check is the same. */
    public ResponseMapper(int type) {
    }

    @Override
    public E apply(E entity) throws Exception {
        if (entity.code != 0) {
            throw new ApiException(entity.code, entity.msg);
        }
        return entity;
    }

    public static class ApiException extends Exception {
        public final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
