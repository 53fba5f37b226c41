// Stand-in for DataFixerUpper's MapCodec: here it only holds how the value is built from its decoded input.
package com.mojang.serialization;

import java.util.function.Function;

public record MapCodec<A>(Function<?, A> decoder) {
}
