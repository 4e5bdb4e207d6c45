/*
 * Drives a fixed set of renderers through the core lifecycle. Each lifecycle call is forwarded to
 * every renderer, in the order they were added.
 */
package milalix;

import java.util.ArrayList;

import velvinex.EntityRenderer;

import evrilix.Dyn;

import rennerex.InterfaceRenderer;

import ralvaza.LightRenderer;

import evririo.RendererTemplate;

public class RenderManager extends CoreComponent {

    ArrayList<RendererTemplate> renderers = new ArrayList<>();

    public RenderManager() {
        this.component_name = "cc RenderManager";
    }

    @Override
    public void dawn() {
        // The list is filled only here, so calls to morning through dusk before dawn reach no
        // renderer.
        this.renderers.add(new EntityRenderer(Dyn.RENDER_LIST_ENTITY));
        this.renderers.add(new LightRenderer(Dyn.RENDER_LIST_LIGHT));
        this.renderers.add(new InterfaceRenderer(Dyn.INTERFACE_RENDER_LIST));

        // Renderers get their own dawn only after all three exist.
        for (RendererTemplate r : this.renderers)
            r.dawn();
    }


    @Override
    public void morning() {
        for (RendererTemplate r : this.renderers)
            r.morning();
    }


    @Override
    public void day() {
        for (RendererTemplate r : this.renderers)
            r.day();
    }


    @Override
    public void evening() {
        for (RendererTemplate r : this.renderers)
            r.evening();
    }


    @Override
    public void dusk() {
        for (RendererTemplate r : this.renderers)
            r.dusk();
    }

    // END CODE
}
