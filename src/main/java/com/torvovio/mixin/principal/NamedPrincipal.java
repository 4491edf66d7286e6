/*
 * Exposes a ByteSource as a Principal whose name is its toString text.
 */
package com.torvovio.mixin.principal;

import com.torvovio.mixin.encoding.ByteSource;

import java.io.IOException;
import java.security.Principal;

public class NamedPrincipal extends ByteSource implements Principal {
   @Override
   public byte[] toBytes() {
      try {
         return this.encode("");
      } catch (IOException e) {
         // toBytes declares no checked exception, so IOException is rethrown unchecked, keeping
         // only its string form and not the cause.
         throw new RuntimeException(e.toString());
      }
   }

   @Override
   public String getName() {
      return this.toString();
   }
}
