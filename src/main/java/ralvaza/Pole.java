/*
 * A light entity drawn with the cylinder mesh, adding nothing else.
 */
package ralvaza;

import privebex.Meshes;

public class Pole extends LightEntity {
  public Pole() {
    super(Meshes.cylinder);
  }
}
